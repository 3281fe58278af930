/*
 * Wires the views of an EssayMessageReplyHolder row to its seven bound fields, and clears them
 * again. bind looks up each id in source through the ButterKnife Finder and casts the found view
 * to the field's declared type. unbind nulls the same seven fields.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class EssayMessageReplyHolder$$ViewBinder<T extends com.prisano.lxm.holder.EssayMessageReplyHolder> implements ButterKnife.ViewBinder<T>{

  /**
   * Each field takes two steps. findRequiredView fails if the id is absent from source, and its
   * message carries the quoted field name. castView then converts the plain View to the field's
   * type. The holder's ButterKnife.bind(this, view) call in initView leads here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
   * Drops every view reference that bind set, so the target no longer holds the row's views. The
   * fields read as null until bind runs again.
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
