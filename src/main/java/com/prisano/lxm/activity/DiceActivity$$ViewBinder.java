/*
 * Connects a DiceActivity instance to the views of the layout it shows. bind looks up each view by
 * id in source through the finder, checks its type with castView and stores it in the matching
 * field of target. unbind sets the same sixteen fields back to null, so the activity no longer
 * holds the views. bind has to run before the activity reads any of these fields.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.barrage.DanmakuView;

/**
 * The fields are written through T, so the same binder serves DiceActivity or any subclass of it.
 */
public class DiceActivity$$ViewBinder<T extends com.prisano.lxm.activity.DiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids stops binding with an
   * error that names the field from the description string, instead of leaving the field null.
   * castView likewise fails on a view of the wrong type. Fields are assigned in this order, so a
   * failure part way leaves the earlier ones set and the later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.danmakuView, "field 'mDanmakuView'");
    target.mDanmakuView = (DanmakuView) finder.castView(view, R.id.danmakuView, "field 'mDanmakuView'");
    view = finder.findRequiredView(source, R.id.dice_layout, "field 'diceLayout'");
    target.diceLayout = (RelativeLayout) finder.castView(view, R.id.dice_layout, "field 'diceLayout'");
    view = finder.findRequiredView(source, R.id.dice_tv, "field 'diceTv'");
    target.diceTv = (TextView) finder.castView(view, R.id.dice_tv, "field 'diceTv'");
    view = finder.findRequiredView(source, R.id.dice_et, "field 'diceEt'");
    target.diceEt = (EditText) finder.castView(view, R.id.dice_et, "field 'diceEt'");
    view = finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
    target.backTv = (TextView) finder.castView(view, R.id.back_tv, "field 'backTv'");
    view = finder.findRequiredView(source, R.id.ask_tv, "field 'askTv'");
    target.askTv = (TextView) finder.castView(view, R.id.ask_tv, "field 'askTv'");
    view = finder.findRequiredView(source, R.id.record_tv, "field 'recordTv'");
    target.recordTv = (TextView) finder.castView(view, R.id.record_tv, "field 'recordTv'");
    view = finder.findRequiredView(source, R.id.course_tv, "field 'courseTv'");
    target.courseTv = (TextView) finder.castView(view, R.id.course_tv, "field 'courseTv'");
    view = finder.findRequiredView(source, R.id.result_layout, "field 'resultLayout'");
    target.resultLayout = (LinearLayout) finder.castView(view, R.id.result_layout, "field 'resultLayout'");
    view = finder.findRequiredView(source, R.id.planet_iv, "field 'planetIv'");
    target.planetIv = (ImageView) finder.castView(view, R.id.planet_iv, "field 'planetIv'");
    view = finder.findRequiredView(source, R.id.planet_tv, "field 'planetTv'");
    target.planetTv = (TextView) finder.castView(view, R.id.planet_tv, "field 'planetTv'");
    view = finder.findRequiredView(source, R.id.cos_iv, "field 'cosIv'");
    target.cosIv = (ImageView) finder.castView(view, R.id.cos_iv, "field 'cosIv'");
    view = finder.findRequiredView(source, R.id.cos_tv, "field 'cosTv'");
    target.cosTv = (TextView) finder.castView(view, R.id.cos_tv, "field 'cosTv'");
    view = finder.findRequiredView(source, R.id.house_iv, "field 'houseIv'");
    target.houseIv = (ImageView) finder.castView(view, R.id.house_iv, "field 'houseIv'");
    view = finder.findRequiredView(source, R.id.house_tv, "field 'houseTv'");
    target.houseTv = (TextView) finder.castView(view, R.id.house_tv, "field 'houseTv'");
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    target.tipLayout = (RelativeLayout) finder.castView(view, R.id.tip_layout, "field 'tipLayout'");
  }

  /**
   * Clears exactly the fields bind sets. A field added to bind needs a matching null here, or the
   * activity keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.mDanmakuView = null;
    target.diceLayout = null;
    target.diceTv = null;
    target.diceEt = null;
    target.backTv = null;
    target.askTv = null;
    target.recordTv = null;
    target.courseTv = null;
    target.resultLayout = null;
    target.planetIv = null;
    target.planetTv = null;
    target.cosIv = null;
    target.cosTv = null;
    target.houseIv = null;
    target.houseTv = null;
    target.tipLayout = null;
  }
}
