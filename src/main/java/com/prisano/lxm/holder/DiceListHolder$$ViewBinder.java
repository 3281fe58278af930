/*
 * Connects the ten view fields of a DiceListHolder to the dice record row, and nulls them on
 * unbind. The holder's refreshUI gives tv_dice_infomation and rl_dice_result click listeners, so
 * bind must have assigned them by then.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class DiceListHolder$$ViewBinder<T extends DiceListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each findRequiredView call fails, naming the quoted field, if the id is absent from the row
    // layout. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_dice_time, "field 'tv_dice_time'");
    target.tv_dice_time = finder.castView(view, R.id.tv_dice_time, "field 'tv_dice_time'");
    view = finder.findRequiredView(source, R.id.tv_dice_infomation, "field 'tv_dice_infomation'");
    target.tv_dice_infomation = finder.castView(view, R.id.tv_dice_infomation, "field 'tv_dice_infomation'");
    view = finder.findRequiredView(source, R.id.dice_list_question, "field 'dice_list_question'");
    target.dice_list_question = finder.castView(view, R.id.dice_list_question, "field 'dice_list_question'");
    view = finder.findRequiredView(source, R.id.iv_plant, "field 'iv_plant'");
    target.iv_plant = finder.castView(view, R.id.iv_plant, "field 'iv_plant'");
    view = finder.findRequiredView(source, R.id.tv_plant, "field 'tv_plant'");
    target.tv_plant = finder.castView(view, R.id.tv_plant, "field 'tv_plant'");
    view = finder.findRequiredView(source, R.id.iv_cos, "field 'iv_cos'");
    target.iv_cos = finder.castView(view, R.id.iv_cos, "field 'iv_cos'");
    view = finder.findRequiredView(source, R.id.tv_cos, "field 'tv_cos'");
    target.tv_cos = finder.castView(view, R.id.tv_cos, "field 'tv_cos'");
    view = finder.findRequiredView(source, R.id.tv_house, "field 'tv_house'");
    target.tv_house = finder.castView(view, R.id.tv_house, "field 'tv_house'");
    view = finder.findRequiredView(source, R.id.iv_house, "field 'iv_house'");
    target.iv_house = finder.castView(view, R.id.iv_house, "field 'iv_house'");
    // rl_dice_result is cast to RelativeLayout, so the layout must declare that view as a
    // RelativeLayout or castView fails.
    view = finder.findRequiredView(source, R.id.rl_dice_result, "field 'rl_dice_result'");
    target.rl_dice_result = finder.castView(view, R.id.rl_dice_result, "field 'rl_dice_result'");
  }

  /**
   * Clears the same ten fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.tv_dice_time = null;
    target.tv_dice_infomation = null;
    target.dice_list_question = null;
    target.iv_plant = null;
    target.tv_plant = null;
    target.iv_cos = null;
    target.tv_cos = null;
    target.tv_house = null;
    target.iv_house = null;
    target.rl_dice_result = null;
  }
}
