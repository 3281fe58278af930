/*
 * Fills SearchAstrologerHolder's name and avatar fields from a source view: bind finds each id as
 * a required view and casts it into its field, and unbind clears them.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SearchAstrologerHolder$$ViewBinder<T extends SearchAstrologerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_topic_user_name_TextView, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_topic_user_name_TextView, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_topic_user_avatar_ImageView, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.item_topic_user_avatar_ImageView, "field 'mIvAvatar'");
  }

  /**
   * Nulls both fields so the target keeps no reference to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mIvAvatar = null;
  }
}
