/*
 * Connects the seven view fields of TopicMessageReplyHolder to views found by id in the source,
 * and releases them. Each field is fetched with findRequiredView, then cast to its declared type
 * with castView. unbind sets those same fields back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class TopicMessageReplyHolder$$ViewBinder<T extends TopicMessageReplyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If the id is absent or its view cannot be cast, the failure names the field given in this
    // text.
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_avatar, "field 'mCircleImageView'");
    target.mCircleImageView = finder.castView(view, R.id.item_topic_detail_comment_avatar, "field 'mCircleImageView'");
    view = finder.findRequiredView(source, R.id.item_interactive_message_comment_user, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.item_interactive_message_comment_user, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.item_interactive_message_comment_image, "field 'mEssayIm'");
    target.mEssayIm = finder.castView(view, R.id.item_interactive_message_comment_image, "field 'mEssayIm'");
    view = finder.findRequiredView(source, R.id.item_interactive_message_comment_reply, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.item_interactive_message_comment_reply, "field 'mTvReply'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_insidecomment_container, "field 'mTvContainer'");
    target.mTvContainer = finder.castView(view, R.id.item_topic_detail_insidecomment_container, "field 'mTvContainer'");
    view = finder.findRequiredView(source, R.id.item_interactive_message_comment_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_interactive_message_comment_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_empty_bg, "field 'mTvEmpty'");
    target.mTvEmpty = finder.castView(view, R.id.tv_empty_bg, "field 'mTvEmpty'");
  }

  /**
   * These fields stay null until bind runs again, so holder code must not use them in between.
   */
  @Override public void unbind(T target) {
    target.mCircleImageView = null;
    target.mTvUserName = null;
    target.mEssayIm = null;
    target.mTvReply = null;
    target.mTvContainer = null;
    target.mTvTime = null;
    target.mTvEmpty = null;
  }
}
