/*
 * Binds the single required label TextView of a topic label item to mTvLabel, and clears it in
 * unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class EditTopicLabelHolder$$ViewBinder<T extends EditTopicLabelHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_random_topic_name_TextView, "field 'mTvLabel'");
    target.mTvLabel = finder.castView(view, R.id.item_random_topic_name_TextView, "field 'mTvLabel'");
  }

  @Override public void unbind(T target) {
    target.mTvLabel = null;
  }
}
