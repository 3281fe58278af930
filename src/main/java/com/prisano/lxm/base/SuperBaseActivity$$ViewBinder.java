/*
 * Binds SuperBaseActivity's error image, loading bar and content frame to its fields, and clears
 * them in unbind.
 */
package com.prisano.lxm.base;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SuperBaseActivity$$ViewBinder<T extends com.prisano.lxm.base.SuperBaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each of these ids is required, so the activity layout must contain all three, or binding
    // fails with an error naming the field.
    view = finder.findRequiredView(source, R.id.base_erro, "field 'mTvErro'");
    target.mTvErro = finder.castView(view, R.id.base_erro, "field 'mTvErro'");
    view = finder.findRequiredView(source, R.id.base_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.base_loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.base_activity_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.base_activity_content, "field 'mContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTvErro = null;
    target.mLoading = null;
    target.mContent = null;
  }
}
