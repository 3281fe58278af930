package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

/**
 * Title row of the home feed above the latest topics. The row is fixed; its data is not read.
 */
public class NewGroupTopicHeadHolder extends BaseHolder<String> {

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment_tip, null);
        ((TextView) view.findViewById(R.id.tv_tip)).setText("最新话题");
        view.findViewById(R.id.tv_no_comment).setVisibility(View.GONE);
        return view;
    }

    @Override
    protected void refreshUI(String data) {
    }
}
