package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

/**
 * Title row above a vote's newest comments. The row is fixed, so it takes no data.
 */
public class VoteDetailNewestHolder extends BaseHolder<Object> {

    @Override
    protected View initView() {
        return titleRow("最新评论", false);
    }

    /**
     * A section title; empty also shows the "no comments yet" line.
     */
    protected View titleRow(String title, boolean empty) {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment_tip, null);
        ((TextView) view.findViewById(R.id.tv_tip)).setText(title);
        view.findViewById(R.id.tv_no_comment).setVisibility(empty ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    protected void refreshUI(Object data) {
    }
}
