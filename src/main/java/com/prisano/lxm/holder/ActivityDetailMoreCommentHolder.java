/*
 * Inflates a row with one text view, and each refreshUI writes the given string into that view
 * unchanged.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

public class ActivityDetailMoreCommentHolder extends BaseHolder<String> {
    private View view;
    protected TextView mTvReplyCount;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment_more, null);
        // Looked up once at inflation, so refreshUI only has to set the text.
        mTvReplyCount = (TextView) view.findViewById(R.id.inside_reply_count);
        return view;
    }

    @Override
    protected void refreshUI(String data) {
        mTvReplyCount.setText(data);
    }
}
