/*
 * Connects FortuneMySelfHeadHolder's six view fields to the views in its inflated layout, and
 * clears them again later. bind takes the layout root as source, looks up each id with the finder
 * and casts the view to the field's declared type. unbind sets the same six fields back to null,
 * so the holder stops referencing those views.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class FortuneMySelfHeadHolder$$ViewBinder<T extends com.prisano.lxm.holder.FortuneMySelfHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, so a layout edit that drops an id shows up here instead of as a null field later.
    view = finder.findRequiredView(source, R.id.myself_des_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.myself_des_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.houseLayout, "field 'houseLayout'");
    target.houseLayout = finder.castView(view, R.id.houseLayout, "field 'houseLayout'");
    view = finder.findRequiredView(source, R.id.fortuneTv, "field 'fortuneTv'");
    target.fortuneTv = finder.castView(view, R.id.fortuneTv, "field 'fortuneTv'");
    view = finder.findRequiredView(source, R.id.sunIv, "field 'sunIv'");
    target.sunIv = finder.castView(view, R.id.sunIv, "field 'sunIv'");
    view = finder.findRequiredView(source, R.id.moonIv, "field 'moonIv'");
    target.moonIv = finder.castView(view, R.id.moonIv, "field 'moonIv'");
    view = finder.findRequiredView(source, R.id.riseIv, "field 'riseIv'");
    target.riseIv = finder.castView(view, R.id.riseIv, "field 'riseIv'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.houseLayout = null;
    target.fortuneTv = null;
    target.sunIv = null;
    target.moonIv = null;
    target.riseIv = null;
  }
}
