/*
 * Connects a NewGroupHeadHolder's fields to views inside an inflated layout for ButterKnife. bind
 * looks up each id in source through the Finder and casts the view to the field's type. unbind
 * clears the same fifteen fields. The fields listed here have to match the @Bind annotations on
 * the holder, because the holder's initView calls ButterKnife.bind, which uses this binder for
 * that class.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.WaveView;

public class NewGroupHeadHolder$$ViewBinder<T extends NewGroupHeadHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so the layout must contain every id
   * below. castView then converts each view to the field's declared type, so a widget of the wrong
   * type fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The usernameTv field is filled from the view with id timeTv, matching the holder's
    // @Bind(R.id.timeTv). The quoted string only names the field in error messages.
    view = finder.findRequiredView(source, R.id.timeTv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.timeTv, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.waveView, "field 'mWaveView'");
    target.mWaveView = finder.castView(view, R.id.waveView, "field 'mWaveView'");
    view = finder.findRequiredView(source, R.id.communicationTv, "field 'communicationTv'");
    target.communicationTv = finder.castView(view, R.id.communicationTv, "field 'communicationTv'");
    view = finder.findRequiredView(source, R.id.encounterTv, "field 'encounterTv'");
    target.encounterTv = finder.castView(view, R.id.encounterTv, "field 'encounterTv'");
    view = finder.findRequiredView(source, R.id.pollutionTv, "field 'pollutionTv'");
    target.pollutionTv = finder.castView(view, R.id.pollutionTv, "field 'pollutionTv'");
    view = finder.findRequiredView(source, R.id.fortuneLayout, "field 'fortuneLayout'");
    target.fortuneLayout = finder.castView(view, R.id.fortuneLayout, "field 'fortuneLayout'");
    view = finder.findRequiredView(source, R.id.fortune_detail_layout, "field 'fortune_detail_layout'");
    target.fortune_detail_layout = finder.castView(view, R.id.fortune_detail_layout, "field 'fortune_detail_layout'");
    view = finder.findRequiredView(source, R.id.visitorLayout, "field 'visitorLayout'");
    target.visitorLayout = finder.castView(view, R.id.visitorLayout, "field 'visitorLayout'");
    view = finder.findRequiredView(source, R.id.moreTv, "field 'moreTv'");
    target.moreTv = finder.castView(view, R.id.moreTv, "field 'moreTv'");
    view = finder.findRequiredView(source, R.id.orderTv, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.orderTv, "field 'orderTv'");
    view = finder.findRequiredView(source, R.id.houseLayout, "field 'houseLayout'");
    target.houseLayout = finder.castView(view, R.id.houseLayout, "field 'houseLayout'");
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.sunIv, "field 'sunIv'");
    target.sunIv = finder.castView(view, R.id.sunIv, "field 'sunIv'");
    view = finder.findRequiredView(source, R.id.moonIv, "field 'moonIv'");
    target.moonIv = finder.castView(view, R.id.moonIv, "field 'moonIv'");
    view = finder.findRequiredView(source, R.id.riseIv, "field 'riseIv'");
    target.riseIv = finder.castView(view, R.id.riseIv, "field 'riseIv'");
  }

  /**
   * Clears every field that bind set, so the holder no longer references the row's views. The
   * fields must not be used again until a new bind.
   */
  @Override public void unbind(T target) {
    target.usernameTv = null;
    target.mWaveView = null;
    target.communicationTv = null;
    target.encounterTv = null;
    target.pollutionTv = null;
    target.fortuneLayout = null;
    target.fortune_detail_layout = null;
    target.visitorLayout = null;
    target.moreTv = null;
    target.orderTv = null;
    target.houseLayout = null;
    target.dateTv = null;
    target.sunIv = null;
    target.moonIv = null;
    target.riseIv = null;
  }
}
