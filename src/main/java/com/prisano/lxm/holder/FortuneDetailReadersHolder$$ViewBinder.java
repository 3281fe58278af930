/*
 * Connects the readers holder's two fields to views in an inflated layout: bind looks up each
 * required id in source and casts it to the field's type, and unbind clears both.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class FortuneDetailReadersHolder$$ViewBinder<T extends FortuneDetailReadersHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_topic_detail_readers_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.item_topic_detail_readers_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.item_topic_detail_readers, "field 'mAvatarContainer'");
    target.mAvatarContainer = finder.castView(view, R.id.item_topic_detail_readers, "field 'mAvatarContainer'");
  }

  /**
   * Nulling both fields drops the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.mTvCount = null;
    target.mAvatarContainer = null;
  }
}
