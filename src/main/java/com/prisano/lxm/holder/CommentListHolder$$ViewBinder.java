/*
 * Binds the seven view fields of CommentListHolder to views found by id in a comment row, and
 * clears them again. bind looks up each id in source through the finder and casts the view to the
 * field's declared type. unbind sets the same fields back to null. CommentListHolder.initView runs
 * bind through ButterKnife.bind right after inflating item_comment_list, so every field is set
 * before refreshUI reads it.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

//Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class CommentListHolder$$ViewBinder<T extends com.prisano.lxm.holder.CommentListHolder>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field name in its message, when the id is absent
    // from the layout. castView likewise names the field when the view's type does not match the
    // cast.
    view = finder.findRequiredView(source, R.id.item_comment_like_count_TextView, "field 'mTvLikeCount'");
    target.mTvLikeCount = (TextView) finder.castView(view, R.id.item_comment_like_count_TextView, "field 'mTvLikeCount'");
    view = finder.findRequiredView(source, R.id.item_comment_user_avatar_ImageView, "field 'mIvAvatar'");
    // The avatar is cast to the app's CircleImageView rather than a plain ImageView, so the layout
    // must declare that class for this id.
    target.mIvAvatar = (CircleImageView) finder.castView(view, R.id.item_comment_user_avatar_ImageView, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.item_comment_user_name_TextView, "field 'mTvName'");
    target.mTvName = (TextView) finder.castView(view, R.id.item_comment_user_name_TextView, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_comment_user_constellation_ImageView, "field 'mIvXingZuo'");
    target.mIvXingZuo = (ImageView) finder.castView(view, R.id.item_comment_user_constellation_ImageView, "field 'mIvXingZuo'");
    view = finder.findRequiredView(source, R.id.item_comment_user_lv_ImageView, "field 'mIvLevel'");
    target.mIvLevel = (ImageView) finder.castView(view, R.id.item_comment_user_lv_ImageView, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.item_comment_user_time_TextView, "field 'mTvTime'");
    target.mTvTime = (TextView) finder.castView(view, R.id.item_comment_user_time_TextView, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_comment_content_TextView, "field 'mTvContent'");
    target.mTvContent = (TextView) finder.castView(view, R.id.item_comment_content_TextView, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder no longer references the row's views, and any later use of these
    // fields throws NullPointerException.
    target.mTvLikeCount = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mIvXingZuo = null;
    target.mIvLevel = null;
    target.mTvTime = null;
    target.mTvContent = null;
  }
}
