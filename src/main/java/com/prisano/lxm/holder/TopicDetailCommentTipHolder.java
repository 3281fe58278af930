/*
 * Shows the header above a topic's comments, plus a no-comments notice when the topic has neither
 * ordinary nor hot replies.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.TopicDetailBean;
import com.prisano.lxm.util.UIUtils;

public class TopicDetailCommentTipHolder extends BaseHolder<TopicDetailBean.TopicDetail> {


    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_no_comment)
    TextView tvNoComment;
    private View view;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment_tip, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(TopicDetailBean.TopicDetail data) {
        tvTip.setText(UIUtils.getContext().getString(R.string.all_comment_tip));
        // Reset to hidden on every refresh, so a reused view shows the notice only when both lists
        // are empty, e.g. sizes 0 and 0.
        tvNoComment.setVisibility(View.GONE);
        if (data.lst_topic_post.size() ==  0 && data.lst_hot_topic_post.size() == 0) {
            tvNoComment.setVisibility(View.VISIBLE);
        }
    }
}
