package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.InteractiveMessageBean;
import com.prisano.lxm.util.UIUtils;

/**
 * Footer of the interactive messages: "see earlier messages". The adapter listens for its clicks
 * and binds it with no entity.
 */
public class SeeMoreHolder extends BaseHolder<InteractiveMessageBean.VarEntity.ResultListEntity> {

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment_more, null);
        ((TextView) view.findViewById(R.id.inside_reply_count)).setText("查看更早的消息");
        return view;
    }

    @Override
    protected void refreshUI(InteractiveMessageBean.VarEntity.ResultListEntity data) {
    }
}
