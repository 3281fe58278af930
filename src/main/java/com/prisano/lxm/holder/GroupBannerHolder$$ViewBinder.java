/*
 * Binds the single mViewPager field to the required viewpager_group view in source, and unbind
 * clears it so the holder drops the pager.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class GroupBannerHolder$$ViewBinder<T extends GroupBannerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_group, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_group, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
