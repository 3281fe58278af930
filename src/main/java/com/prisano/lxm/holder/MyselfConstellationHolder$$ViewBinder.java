/*
 * Looks up the eight views that MyselfConstellationHolder's fields need inside the source view,
 * casts each one and stores it on the target holder. unbind clears the same eight fields. Every
 * lookup uses findRequiredView, so a layout missing any of these ids makes bind fail instead of
 * leaving a field null. The quoted field name is the description passed along with that lookup.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MyselfConstellationHolder$$ViewBinder<T extends MyselfConstellationHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * A single scratch View variable is reused for each lookup. castView then gives the found view
   * the type of the field it is assigned to, TextView or LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myself_first_constellation_container,
        "field 'mConstellations'");
    target.mConstellations =
        finder.castView(view, R.id.myself_first_constellation_container, "field 'mConstellations'");
    view = finder.findRequiredView(source, R.id.complete_info, "field 'mTvWriteInfo'");
    target.mTvWriteInfo = finder.castView(view, R.id.complete_info, "field 'mTvWriteInfo'");
    view = finder.findRequiredView(source, R.id.constellation_sun, "field 'mTvSun'");
    target.mTvSun = finder.castView(view, R.id.constellation_sun, "field 'mTvSun'");
    view = finder.findRequiredView(source, R.id.constellation_rise, "field 'mTvRise'");
    target.mTvRise = finder.castView(view, R.id.constellation_rise, "field 'mTvRise'");
    view = finder.findRequiredView(source, R.id.constellation_moon, "field 'mTvMoon'");
    target.mTvMoon = finder.castView(view, R.id.constellation_moon, "field 'mTvMoon'");
    view = finder.findRequiredView(source, R.id.first_layout, "field 'first_layout'");
    target.first_layout = finder.castView(view,R.id.first_layout,"field 'first_layout'");
    view = finder.findRequiredView(source, R.id.second_layout, "field 'second_layout'");
    target.second_layout = finder.castView(view,R.id.second_layout,"field 'second_layout'");
    view = finder.findRequiredView(source, R.id.third_layout, "field 'third_layout'");
    target.third_layout = finder.castView(view,R.id.third_layout,"field 'third_layout'");
  }

  /**
   * Sets each field that bind filled back to null, so the holder no longer refers to those views
   * once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mConstellations = null;
    target.mTvWriteInfo = null;
    target.mTvSun = null;
    target.mTvRise = null;
    target.mTvMoon = null;
    target.first_layout =null;
    target.second_layout = null;
    target.third_layout = null;
  }
}
