/*
 * Binds the sixteen views of the matching splash screen onto the activity's fields by resource id,
 * and clears them again. Each view is looked up as required and cast to the field's type; if the
 * view is missing or the cast fails, the error carries the quoted field text. unbind nulls every
 * field that bind set.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class LoveMstchingLaunchActivity$$ViewBinder<T extends LoveMstchingLaunchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four item images; the activity swaps one or two of them to a highlighted picture
    // depending on the score.
    view = finder.findRequiredView(source, R.id.love_mstch_flash, "field 'loveFlash'");
    target.loveFlash = finder.castView(view, R.id.love_mstch_flash, "field 'loveFlash'");
    view = finder.findRequiredView(source, R.id.love_mstch_couple, "field 'loveCouple'");
    target.loveCouple = finder.castView(view, R.id.love_mstch_couple, "field 'loveCouple'");
    view = finder.findRequiredView(source, R.id.love_mstch_attitude, "field 'loveAttitude'");
    target.loveAttitude = finder.castView(view, R.id.love_mstch_attitude, "field 'loveAttitude'");
    view = finder.findRequiredView(source, R.id.love_mstch_question, "field 'loveQuestion'");
    target.loveQuestion = finder.castView(view, R.id.love_mstch_question, "field 'loveQuestion'");
    // Only changed when the score is "60".
    view = finder.findRequiredView(source, R.id.love_mstch_slit_en, "field 'loveen'");
    target.loveen = finder.castView(view, R.id.love_mstch_slit_en, "field 'loveen'");
    // The three seal images, one per score band; the activity makes only the matching one visible
    // and animates it.
    view = finder.findRequiredView(source, R.id.love_mstch_lauch_seal100, "field 'seal100'");
    target.seal100 = finder.castView(view, R.id.love_mstch_lauch_seal100, "field 'seal100'");
    view = finder.findRequiredView(source, R.id.love_mstch_lauch_seal60, "field 'seal60'");
    target.seal60 = finder.castView(view, R.id.love_mstch_lauch_seal60, "field 'seal60'");
    view = finder.findRequiredView(source, R.id.love_mstch_lauch_seal30, "field 'seal30'");
    target.seal30 = finder.castView(view, R.id.love_mstch_lauch_seal30, "field 'seal30'");
    // Left and right side images for each of the four items, eight in all; the activity shows only
    // the pairs next to the highlighted items.
    view = finder.findRequiredView(source, R.id.love_flash_left, "field 'flashLeft'");
    target.flashLeft = finder.castView(view, R.id.love_flash_left, "field 'flashLeft'");
    view = finder.findRequiredView(source, R.id.love_flash_right, "field 'flashRight'");
    target.flashRight = finder.castView(view, R.id.love_flash_right, "field 'flashRight'");
    view = finder.findRequiredView(source, R.id.love_couple_left, "field 'coupleLeft'");
    target.coupleLeft = finder.castView(view, R.id.love_couple_left, "field 'coupleLeft'");
    view = finder.findRequiredView(source, R.id.love_couple_right, "field 'coupleRight'");
    target.coupleRight = finder.castView(view, R.id.love_couple_right, "field 'coupleRight'");
    view = finder.findRequiredView(source, R.id.love_attitude_left, "field 'attitudeLeft'");
    target.attitudeLeft = finder.castView(view, R.id.love_attitude_left, "field 'attitudeLeft'");
    view = finder.findRequiredView(source, R.id.love_attitude_right, "field 'attitudeRight'");
    target.attitudeRight = finder.castView(view, R.id.love_attitude_right, "field 'attitudeRight'");
    view = finder.findRequiredView(source, R.id.love_question_left, "field 'questionLeft'");
    target.questionLeft = finder.castView(view, R.id.love_question_left, "field 'questionLeft'");
    view = finder.findRequiredView(source, R.id.love_question_right, "field 'questionRight'");
    target.questionRight = finder.castView(view, R.id.love_question_right, "field 'questionRight'");
  }

  /**
   * Nulls all sixteen fields, in the same grouping as bind.
   */
  @Override public void unbind(T target) {
    target.loveFlash = null;
    target.loveCouple = null;
    target.loveAttitude = null;
    target.loveQuestion = null;
    target.loveen = null;
    target.seal100 = null;
    target.seal60 = null;
    target.seal30 = null;
    target.flashLeft = null;
    target.flashRight = null;
    target.coupleLeft = null;
    target.coupleRight = null;
    target.attitudeLeft = null;
    target.attitudeRight = null;
    target.questionLeft = null;
    target.questionRight = null;
  }
}
