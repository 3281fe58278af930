/*
 * Connects the seven views of a FortuneCommentListHolder comment row to its fields by resource id,
 * and disconnects them again. bind runs when the holder calls ButterKnife.bind on its inflated
 * row, and must finish before refreshUI touches any field. unbind sets the same seven fields back
 * to null so the row's views can be released.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class FortuneCommentListHolder$$ViewBinder<T extends FortuneCommentListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids stops binding. castView
   * converts the found view to the field's declared type, so the avatar id must point to a
   * CircleImageView and the level and constellation ids to ImageViews.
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
