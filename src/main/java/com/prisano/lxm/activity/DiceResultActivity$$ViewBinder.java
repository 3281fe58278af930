/*
 * Connects DiceResultActivity to its layout: bind looks up fourteen views by id in the given
 * source and assigns each to the matching activity field, and unbind sets the same fourteen fields
 * back to null.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class DiceResultActivity$$ViewBinder<T extends DiceResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description if the id is not in the
   * source. castView then converts the found View to the field's declared type, ImageView or
   * TextView, so the id must point to a view of that type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_detail_appointment, "field 'tv_detail_appointment'");
    target.tv_detail_appointment = finder.castView(view, R.id.tv_detail_appointment, "field 'tv_detail_appointment'");
    view = finder.findRequiredView(source, R.id.planet_iv, "field 'planet_iv'");
    target.planet_iv = finder.castView(view, R.id.planet_iv, "field 'planet_iv'");
    view = finder.findRequiredView(source, R.id.planet_tv, "field 'planet_tv'");
    target.planet_tv = finder.castView(view, R.id.planet_tv, "field 'planet_tv'");
    view = finder.findRequiredView(source, R.id.cos_iv, "field 'cos_iv'");
    target.cos_iv = finder.castView(view, R.id.cos_iv, "field 'cos_iv'");
    view = finder.findRequiredView(source, R.id.cos_tv, "field 'cos_tv'");
    target.cos_tv = finder.castView(view, R.id.cos_tv, "field 'cos_tv'");
    view = finder.findRequiredView(source, R.id.house_iv, "field 'house_iv'");
    target.house_iv = finder.castView(view, R.id.house_iv, "field 'house_iv'");
    view = finder.findRequiredView(source, R.id.house_tv, "field 'house_tv'");
    target.house_tv = finder.castView(view, R.id.house_tv, "field 'house_tv'");
    view = finder.findRequiredView(source, R.id.tv_plant_cos, "field 'tv_plant_cos'");
    target.tv_plant_cos = finder.castView(view, R.id.tv_plant_cos, "field 'tv_plant_cos'");
    view = finder.findRequiredView(source, R.id.tv_plant_house, "field 'tv_plant_house'");
    target.tv_plant_house = finder.castView(view, R.id.tv_plant_house, "field 'tv_plant_house'");
    view = finder.findRequiredView(source, R.id.tv_result_star, "field 'tv_result_star'");
    target.tv_result_star = finder.castView(view, R.id.tv_result_star, "field 'tv_result_star'");
    view = finder.findRequiredView(source, R.id.tv_result_zodiac, "field 'tv_result_zodiac'");
    target.tv_result_zodiac = finder.castView(view, R.id.tv_result_zodiac, "field 'tv_result_zodiac'");
    view = finder.findRequiredView(source, R.id.tv_dice_question, "field 'tv_dice_question'");
    target.tv_dice_question = finder.castView(view, R.id.tv_dice_question, "field 'tv_dice_question'");
    // Here id and field name differ: tv_cos goes to cosTv and tv_cos_exp to cosExpTv. The quoted
    // text names the field and only appears in the failure message.
    view = finder.findRequiredView(source, R.id.tv_cos, "field 'cosTv'");
    target.cosTv = finder.castView(view, R.id.tv_cos, "field 'cosTv'");
    view = finder.findRequiredView(source, R.id.tv_cos_exp, "field 'cosExpTv'");
    target.cosExpTv = finder.castView(view, R.id.tv_cos_exp, "field 'cosExpTv'");
  }

  /**
   * Nulls each field that bind set, so any code that reads these fields after unbind gets null.
   */
  @Override public void unbind(T target) {
    target.tv_detail_appointment = null;
    target.planet_iv = null;
    target.planet_tv = null;
    target.cos_iv = null;
    target.cos_tv = null;
    target.house_iv = null;
    target.house_tv = null;
    target.tv_plant_cos = null;
    target.tv_plant_house = null;
    target.tv_result_star = null;
    target.tv_result_zodiac = null;
    target.tv_dice_question = null;
    target.cosTv = null;
    target.cosExpTv = null;
  }
}
