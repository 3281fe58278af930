/*
 * Copies view references from an inflated layout into the five view fields of a
 * PlanetDetailActivity, and clears them again on unbind. bind finds each view by resource id in
 * source, requires it to exist, and casts it to the field's declared type; the quoted field name
 * is passed only for the library's error message.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class PlanetDetailActivity$$ViewBinder<T extends PlanetDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.planet_iv, "field 'planetIv'");
    target.planetIv = (ImageView) finder.castView(view, R.id.planet_iv, "field 'planetIv'");
    view = (View) finder.findRequiredView(source, R.id.main_titile_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.main_titile_tv, "field 'mTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.behalf_tv, "field 'behalfTv'");
    target.behalfTv = (TextView) finder.castView(view, R.id.behalf_tv, "field 'behalfTv'");
    view = (View) finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = (TextView) finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = (View) finder.findRequiredView(source, R.id.know_tv, "field 'knowTv'");
    target.knowTv = (TextView) finder.castView(view, R.id.know_tv, "field 'knowTv'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.planetIv = null;
    target.mTitleTv = null;
    target.behalfTv = null;
    target.contentTv = null;
    target.knowTv = null;
  }
}
