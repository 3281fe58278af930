/*
 * Connects the seven view fields of an ActivityCommentListHolder to the views with matching ids
 * under a source, and clears them again. bind looks up each id with findRequiredView and then
 * casts the view to the field's type. The quoted field name goes into the error ButterKnife raises
 * when a view is missing.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ActivityCommentListHolder$$ViewBinder<T extends ActivityCommentListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the root handed to ButterKnife.bind; for the holder this is the inflated row
   * view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_comment_like_count_TextView, "field 'mTvLikeCount'");
    target.mTvLikeCount = finder.castView(view, R.id.item_comment_like_count_TextView, "field 'mTvLikeCount'");
    view = finder.findRequiredView(source, R.id.item_comment_user_avatar_ImageView, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.item_comment_user_avatar_ImageView, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.item_comment_user_name_TextView, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_comment_user_name_TextView, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_comment_user_constellation_ImageView, "field 'mIvXingZuo'");
    target.mIvXingZuo = finder.castView(view, R.id.item_comment_user_constellation_ImageView, "field 'mIvXingZuo'");
    view = finder.findRequiredView(source, R.id.item_comment_user_lv_ImageView, "field 'mIvLevel'");
    target.mIvLevel = finder.castView(view, R.id.item_comment_user_lv_ImageView, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.item_comment_user_time_TextView, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_comment_user_time_TextView, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_comment_content_TextView, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.item_comment_content_TextView, "field 'mTvContent'");
  }

  /**
   * Sets every bound field to null so the holder keeps no reference to the views; the views
   * themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mTvLikeCount = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIvXingZuo = null;
    target.mIvLevel = null;
    target.mTvTime = null;
    target.mTvContent = null;
  }
}
