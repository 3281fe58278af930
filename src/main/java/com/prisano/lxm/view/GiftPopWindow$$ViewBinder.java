/*
 * Connects GiftPopWindow's pager and balance-label fields to views in its inflated layout: bind
 * looks up each required id in the source and casts it into the field, and unbind nulls both
 * fields again.
 */
package com.prisano.lxm.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class GiftPopWindow$$ViewBinder<T extends GiftPopWindow> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gift_viewpager, "field 'mGiftViewPager'");
    target.mGiftViewPager = finder.castView(view, R.id.gift_viewpager, "field 'mGiftViewPager'");
    view = finder.findRequiredView(source, R.id.diamondCountTv, "field 'diamondCountTv'");
    target.diamondCountTv = finder.castView(view, R.id.diamondCountTv, "field 'diamondCountTv'");
  }

  /**
   * Clearing both fields drops the window's references to the layout's views.
   */
  @Override public void unbind(T target) {
    target.mGiftViewPager = null;
    target.diamondCountTv = null;
  }
}
