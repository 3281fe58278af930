/*
 * Wires each of the twelve views that ChatDiceActivity uses to its package-visible field when
 * ButterKnife binds the activity, and clears those same fields on unbind. bind looks up every id
 * in the given source and casts it to the field's type; unbind sets each field back to null.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ChatDiceActivity$$ViewBinder<T extends ChatDiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so ButterKnife's finder fails, citing the quoted field description,
   * if an id is absent from source; the layout must therefore hold all twelve ids. castView
   * converts the found View to the declared field type, such as EditText for diceEt.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.danmakuView, "field 'mDanmakuView'");
    target.mDanmakuView = finder.castView(view, R.id.danmakuView, "field 'mDanmakuView'");
    view = finder.findRequiredView(source, R.id.dice_tv, "field 'diceTv'");
    target.diceTv = finder.castView(view, R.id.dice_tv, "field 'diceTv'");
    view = finder.findRequiredView(source, R.id.dice_et, "field 'diceEt'");
    target.diceEt = finder.castView(view, R.id.dice_et, "field 'diceEt'");
    view = finder.findRequiredView(source, R.id.back_tv, "field 'backTv'");
    target.backTv = finder.castView(view, R.id.back_tv, "field 'backTv'");
    view = finder.findRequiredView(source, R.id.teach_tv, "field 'teachTv'");
    target.teachTv = finder.castView(view, R.id.teach_tv, "field 'teachTv'");
    view = finder.findRequiredView(source, R.id.result_layout, "field 'resultLayout'");
    target.resultLayout = finder.castView(view, R.id.result_layout, "field 'resultLayout'");
    view = finder.findRequiredView(source, R.id.planet_iv, "field 'planetIv'");
    target.planetIv = finder.castView(view, R.id.planet_iv, "field 'planetIv'");
    view = finder.findRequiredView(source, R.id.planet_tv, "field 'planetTv'");
    target.planetTv = finder.castView(view, R.id.planet_tv, "field 'planetTv'");
    view = finder.findRequiredView(source, R.id.cos_iv, "field 'cosIv'");
    target.cosIv = finder.castView(view, R.id.cos_iv, "field 'cosIv'");
    view = finder.findRequiredView(source, R.id.cos_tv, "field 'cosTv'");
    target.cosTv = finder.castView(view, R.id.cos_tv, "field 'cosTv'");
    view = finder.findRequiredView(source, R.id.house_iv, "field 'houseIv'");
    target.houseIv = finder.castView(view, R.id.house_iv, "field 'houseIv'");
    view = finder.findRequiredView(source, R.id.house_tv, "field 'houseTv'");
    target.houseTv = finder.castView(view, R.id.house_tv, "field 'houseTv'");
  }

  /**
   * Nulls exactly the fields set in bind, so a field added to one method must also be added to the
   * other.
   */
  @Override public void unbind(T target) {
    target.mDanmakuView = null;
    target.diceTv = null;
    target.diceEt = null;
    target.backTv = null;
    target.teachTv = null;
    target.resultLayout = null;
    target.planetIv = null;
    target.planetTv = null;
    target.cosIv = null;
    target.cosTv = null;
    target.houseIv = null;
    target.houseTv = null;
  }
}
