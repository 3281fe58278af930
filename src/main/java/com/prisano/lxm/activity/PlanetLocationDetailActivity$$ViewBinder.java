/*
 * Binds the nine views of a PlanetLocationDetailActivity layout: the sign section's planet icon,
 * sign image, title and text; the house section's planet icon, house number, title and text; and
 * the close button. Each view is found by id in source, must exist, and is cast to the field's
 * declared type, with the quoted field name used only in the library's error message. unbind then
 * clears the same nine fields.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class PlanetLocationDetailActivity$$ViewBinder<T extends PlanetLocationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.con_planet_iv, "field 'conPlanetIv'");
    target.conPlanetIv = (ImageView) finder.castView(view, R.id.con_planet_iv, "field 'conPlanetIv'");
    // constellationTv receives the view with id constellation_iv and is cast to ImageView,
    // matching its declared type in the activity.
    view = (View) finder.findRequiredView(source, R.id.constellation_iv, "field 'constellationTv'");
    target.constellationTv = (ImageView) finder.castView(view, R.id.constellation_iv, "field 'constellationTv'");
    view = (View) finder.findRequiredView(source, R.id.con_title_tv, "field 'conTitleTv'");
    target.conTitleTv = (TextView) finder.castView(view, R.id.con_title_tv, "field 'conTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.con_content_tv, "field 'conContentTv'");
    target.conContentTv = (TextView) finder.castView(view, R.id.con_content_tv, "field 'conContentTv'");
    view = (View) finder.findRequiredView(source, R.id.house_planet_iv, "field 'housePlanetIv'");
    target.housePlanetIv = (ImageView) finder.castView(view, R.id.house_planet_iv, "field 'housePlanetIv'");
    view = (View) finder.findRequiredView(source, R.id.house_tv, "field 'houseTv'");
    target.houseTv = (TextView) finder.castView(view, R.id.house_tv, "field 'houseTv'");
    view = (View) finder.findRequiredView(source, R.id.house_title_tv, "field 'houseTitleTv'");
    target.houseTitleTv = (TextView) finder.castView(view, R.id.house_title_tv, "field 'houseTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.house_content_tv, "field 'houseContentTv'");
    target.houseContentTv = (TextView) finder.castView(view, R.id.house_content_tv, "field 'houseContentTv'");
    view = (View) finder.findRequiredView(source, R.id.know_tv, "field 'knowTv'");
    target.knowTv = (TextView) finder.castView(view, R.id.know_tv, "field 'knowTv'");
  }

  /**
   * Nulls all nine fields that bind set, so the activity keeps no view references afterwards.
   */
  @Override public void unbind(T target) {
    target.conPlanetIv = null;
    target.constellationTv = null;
    target.conTitleTv = null;
    target.conContentTv = null;
    target.housePlanetIv = null;
    target.houseTv = null;
    target.houseTitleTv = null;
    target.houseContentTv = null;
    target.knowTv = null;
  }
}
