/*
 * Binds the six view fields of EssayMessageLikeHolder to views in a row layout and releases them.
 * bind fetches each id from source through the ButterKnife finder, casts it to the field's type
 * and assigns it. There is no reply view here. unbind nulls the same six fields, so bind and
 * unbind must name the same fields.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.RoundAngleImageView;

public class EssayMessageLikeHolder$$ViewBinder<T extends EssayMessageLikeHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. The quoted text passed with each id names the field
        // in ButterKnife's error for a missing or wrongly typed view.
        View view;
        view = finder.findRequiredView(source, R.id.item_topic_detail_comment_avatar, "field 'mCircleImageView'");
        target.mCircleImageView = finder.castView(view, R.id.item_topic_detail_comment_avatar, "field 'mCircleImageView'");
        view = finder.findRequiredView(source, R.id.item_interactive_message_comment_user, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.item_interactive_message_comment_user, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.item_interactive_message_comment_image, "field 'mEssayIm'");
        target.mEssayIm = finder.castView(view, R.id.item_interactive_message_comment_image, "field 'mEssayIm'");
        view = finder.findRequiredView(source, R.id.item_interactive_message_comment_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.item_interactive_message_comment_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.item_topic_detail_insidecomment_container, "field 'mTvContainer'");
        target.mTvContainer = finder.castView(view, R.id.item_topic_detail_insidecomment_container, "field 'mTvContainer'");
        view = finder.findRequiredView(source, R.id.tv_empty_bg, "field 'mTvEmpty'");
        target.mTvEmpty = finder.castView(view, R.id.tv_empty_bg, "field 'mTvEmpty'");
    }

    /**
     * Nulling the fields releases the views once the holder is unbound.
     */
    @Override public void unbind(T target) {
        target.mCircleImageView = null;
        target.mTvUserName = null;
        target.mEssayIm = null;
        target.mTvTime = null;
        target.mTvContainer = null;
        target.mTvEmpty = null;
    }
}
