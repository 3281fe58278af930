/*
 * Binds the seven view fields of ActivityMessageReplyHolder to views looked up by id in the
 * inflated row, and clears them again. bind is reached through ButterKnife.bind(this, view) in the
 * holder's initView. unbind nulls the same seven fields.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.RoundAngleImageView;

public class ActivityMessageReplyHolder$$ViewBinder<T extends ActivityMessageReplyHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls on the same id. findRequiredView fails when the id is absent.
   * castView converts the result to the field's declared type. The quoted string only names the
   * field in the error that either call raises.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
   * Nulls every field that bind set, so the holder no longer refers to the row's views. Any
   * refreshUI call after this would dereference null fields.
   */
  @Override
  public void unbind(T target) {
    target.mCircleImageView = null;
    target.mTvUserName = null;
    target.mEssayIm = null;
    target.mTvReply = null;
    target.mTvContainer = null;
    target.mTvTime = null;
    target.mTvEmpty = null;
  }
}
