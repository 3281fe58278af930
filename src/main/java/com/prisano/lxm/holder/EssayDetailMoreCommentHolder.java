/*
 * Shows a ready-made reply count string in one text view; refreshUI writes the string as given
 * into the view that initView looks up.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.util.UIUtils;

public class EssayDetailMoreCommentHolder extends BaseHolder<String> {
    private View view;
    protected TextView mTvReplyCount;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_comment_more, null);
        // Found by hand rather than through ButterKnife, so this holder needs no view binder.
        mTvReplyCount = (TextView) view.findViewById(R.id.inside_reply_count);
        return view;
    }

    @Override
    protected void refreshUI(String data) {
        mTvReplyCount.setText(data);
    }
}
