/*
 * Copies fourteen views from the inflated chart layout into the matching fields of a
 * ChartActivity, and later clears them. bind must run before the activity reads any of those
 * fields, and unbind sets every one of them back to null.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.ChartGuideView;
import com.prisano.lxm.view.ChartView;

public class ChartActivity$$ViewBinder<T extends ChartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps. findRequiredView looks up the id in source and fails with
   * the quoted field description when the layout lacks it. castView then converts the view to the
   * field's type and reports the same description if the type does not match. The layout id tv_ed
   * fills the field tvEj. Fields are assigned in this order, so a failure part way leaves the
   * earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chartView, "field 'chartView'");
    target.chartView = (ChartView) finder.castView(view, R.id.chartView, "field 'chartView'");
    view = finder.findRequiredView(source, R.id.mer_tv, "field 'merTv'");
    target.merTv = (TextView) finder.castView(view, R.id.mer_tv, "field 'merTv'");
    view = finder.findRequiredView(source, R.id.moon_tv, "field 'moonTv'");
    target.moonTv = (TextView) finder.castView(view, R.id.moon_tv, "field 'moonTv'");
    view = finder.findRequiredView(source, R.id.mars_tv, "field 'marsTv'");
    target.marsTv = (TextView) finder.castView(view, R.id.mars_tv, "field 'marsTv'");
    view = finder.findRequiredView(source, R.id.sun_tv, "field 'sunTv'");
    target.sunTv = (TextView) finder.castView(view, R.id.sun_tv, "field 'sunTv'");
    view = finder.findRequiredView(source, R.id.venus_tv, "field 'venusTv'");
    target.venusTv = (TextView) finder.castView(view, R.id.venus_tv, "field 'venusTv'");
    view = finder.findRequiredView(source, R.id.tv_ed, "field 'tvEj'");
    target.tvEj = (TextView) finder.castView(view, R.id.tv_ed, "field 'tvEj'");
    view = finder.findRequiredView(source, R.id.predict_tv, "field 'predictTv'");
    target.predictTv = (TextView) finder.castView(view, R.id.predict_tv, "field 'predictTv'");
    view = finder.findRequiredView(source, R.id.share_tv, "field 'shareTv'");
    target.shareTv = (TextView) finder.castView(view, R.id.share_tv, "field 'shareTv'");
    view = finder.findRequiredView(source, R.id.hight_light_iv, "field 'hightLightIv'");
    target.hightLightIv = (ImageView) finder.castView(view, R.id.hight_light_iv, "field 'hightLightIv'");
    view = finder.findRequiredView(source, R.id.drop_down_iv, "field 'dropDownIv'");
    target.dropDownIv = (ImageView) finder.castView(view, R.id.drop_down_iv, "field 'dropDownIv'");
    view = finder.findRequiredView(source, R.id.more_tv, "field 'moreTv'");
    target.moreTv = (TextView) finder.castView(view, R.id.more_tv, "field 'moreTv'");
    // guideView and chartView have custom view types, so the cast is checked against those classes
    // rather than a framework widget.
    view = finder.findRequiredView(source, R.id.guideView, "field 'guideView'");
    target.guideView = (ChartGuideView) finder.castView(view, R.id.guideView, "field 'guideView'");
    view = finder.findRequiredView(source, R.id.teach_iv, "field 'teachIv'");
    target.teachIv = (ImageView) finder.castView(view, R.id.teach_iv, "field 'teachIv'");
  }

  /**
   * Drops each view reference bound above, in the same order, so the activity no longer holds the
   * layout's views. Listeners already set on those views are left as they are.
   */
  @Override public void unbind(T target) {
    target.chartView = null;
    target.merTv = null;
    target.moonTv = null;
    target.marsTv = null;
    target.sunTv = null;
    target.venusTv = null;
    target.tvEj = null;
    target.predictTv = null;
    target.shareTv = null;
    target.hightLightIv = null;
    target.dropDownIv = null;
    target.moreTv = null;
    target.guideView = null;
    target.teachIv = null;
  }
}
