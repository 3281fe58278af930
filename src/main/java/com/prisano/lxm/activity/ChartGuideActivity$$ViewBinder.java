/*
 * Connects ChartGuideActivity's view fields to views in the inflated layout, and later clears
 * them. bind looks up each id in source, casts the view to the field's declared type and stores it
 * on the target. unbind sets the same thirteen fields back to null. The activity's
 * ButterKnife.bind(this) drives bind, so it must run after setContentView or the lookups find
 * nothing.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * The target's bound fields are package-private, so this class, in the same package, can assign
 * them directly without reflection.
 */
public class ChartGuideActivity$$ViewBinder<T extends com.prisano.lxm.activity.ChartGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so every listed view must exist in the layout. castView then converts the view to the
    // field's own type, for example LinearLayout for layoutBg.
    view = finder.findRequiredView(source, R.id.layout_bg, "field 'layoutBg'");
    target.layoutBg = finder.castView(view, R.id.layout_bg, "field 'layoutBg'");
    view = finder.findRequiredView(source, R.id.explore_tv, "field 'exploreTv'");
    target.exploreTv = finder.castView(view, R.id.explore_tv, "field 'exploreTv'");
    view = finder.findRequiredView(source, R.id.first_layout, "field 'firstLayout'");
    target.firstLayout = finder.castView(view, R.id.first_layout, "field 'firstLayout'");
    view = finder.findRequiredView(source, R.id.second_layout, "field 'secondLayout'");
    target.secondLayout = finder.castView(view, R.id.second_layout, "field 'secondLayout'");
    view = finder.findRequiredView(source, R.id.third_layout, "field 'thirdLayout'");
    target.thirdLayout = finder.castView(view, R.id.third_layout, "field 'thirdLayout'");
    view = finder.findRequiredView(source, R.id.fourth_layout, "field 'fourthLayout'");
    target.fourthLayout = finder.castView(view, R.id.fourth_layout, "field 'fourthLayout'");
    view = finder.findRequiredView(source, R.id.star_iv, "field 'starIv'");
    target.starIv = finder.castView(view, R.id.star_iv, "field 'starIv'");
    view = finder.findRequiredView(source, R.id.sun_tv, "field 'sunTv'");
    target.sunTv = finder.castView(view, R.id.sun_tv, "field 'sunTv'");
    view = finder.findRequiredView(source, R.id.moon_tv, "field 'moonTv'");
    target.moonTv = finder.castView(view, R.id.moon_tv, "field 'moonTv'");
    view = finder.findRequiredView(source, R.id.mer_tv, "field 'merTv'");
    target.merTv = finder.castView(view, R.id.mer_tv, "field 'merTv'");
    view = finder.findRequiredView(source, R.id.sun_con_iv, "field 'sunConIv'");
    target.sunConIv = finder.castView(view, R.id.sun_con_iv, "field 'sunConIv'");
    view = finder.findRequiredView(source, R.id.moon_con_iv, "field 'moonConIv'");
    target.moonConIv = finder.castView(view, R.id.moon_con_iv, "field 'moonConIv'");
    view = finder.findRequiredView(source, R.id.mer_con_iv, "field 'merConIv'");
    target.merConIv = finder.castView(view, R.id.mer_con_iv, "field 'merConIv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the target's references to the view hierarchy, so nothing bound
    // here outlives an unbind.
    target.layoutBg = null;
    target.exploreTv = null;
    target.firstLayout = null;
    target.secondLayout = null;
    target.thirdLayout = null;
    target.fourthLayout = null;
    target.starIv = null;
    target.sunTv = null;
    target.moonTv = null;
    target.merTv = null;
    target.sunConIv = null;
    target.moonConIv = null;
    target.merConIv = null;
  }
}
