/*
 * Binds the nine view fields of FortuneDetailCommentHolder to views in a comment row, and clears
 * them again. bind looks up each resource id in source through the Finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same nine fields back to
 * null. The holder's call to ButterKnife.bind(this, view) is what reaches this class.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class FortuneDetailCommentHolder$$ViewBinder<T extends FortuneDetailCommentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated layout, so every id used here
   * must exist in item_fortune_detail_comment. The quoted field name only labels the error
   * message. castView checks the found view against the field type, so changing a widget class in
   * the layout without changing the field makes binding fail at this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows the same pattern: find the view by id, then cast it and assign it
    // to the matching target field.
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_count, "field 'mTvReplyCount'");
    target.mTvReplyCount = (TextView) finder.castView(view, R.id.item_topic_detail_comment_count, "field 'mTvReplyCount'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_likes, "field 'mTvLikeCount'");
    target.mTvLikeCount = (TextView) finder.castView(view, R.id.item_topic_detail_comment_likes, "field 'mTvLikeCount'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = (CircleImageView) finder.castView(view, R.id.item_topic_detail_comment_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_name, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.item_topic_detail_comment_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_time, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.item_topic_detail_comment_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_level, "field 'mIvLevel'");
    target.mIvLevel = (ImageView) finder.castView(view, R.id.item_topic_detail_comment_level, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_xingzuo, "field 'mIvXingZuo'");
    target.mIvXingZuo = (ImageView) finder.castView(view, R.id.item_topic_detail_comment_xingzuo, "field 'mIvXingZuo'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_comment_content, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.item_topic_detail_comment_content, "field 'mTvContent'");
    // The layout that the holder empties and refills with nested reply rows on each refresh.
    view = finder.findRequiredView(source, R.id.item_topic_detail_insidecomment_container, "field 'mReplyContainer'");
    target.mReplyContainer = (LinearLayout) finder.castView(view, R.id.item_topic_detail_insidecomment_container, "field 'mReplyContainer'");
  }

  /**
   * Clears exactly the fields that bind assigned, so the holder no longer refers to the row's
   * views afterwards.
   */
  @Override public void unbind(T target) {
    target.mTvReplyCount = null;
    target.mTvLikeCount = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvLevel = null;
    target.mIvXingZuo = null;
    target.mTvContent = null;
    target.mReplyContainer = null;
  }
}
