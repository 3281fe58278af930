/*
 * Connects the seven ImageView fields of a QuestionFragment to views found by id in a layout
 * source, and clears them again. bind must run before the fragment uses those fields, and unbind
 * undoes it.
 */
package com.prisano.lxm.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class QuestionFragment$$ViewBinder<T extends com.prisano.lxm.fragment.QuestionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks the id up in source and fails with the
   * quoted field description if the id is missing. castView then casts the view to the field's
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ask_bg, "field 'mIvBg'");
    target.mIvBg = finder.castView(view, R.id.ask_bg, "field 'mIvBg'");
    view = finder.findRequiredView(source, R.id.ask_mengban, "field 'mIvMengBan'");
    target.mIvMengBan = finder.castView(view, R.id.ask_mengban, "field 'mIvMengBan'");
    view = finder.findRequiredView(source, R.id.ask_touxiang, "field 'mIvTouxiang'");
    target.mIvTouxiang = finder.castView(view, R.id.ask_touxiang, "field 'mIvTouxiang'");
    view = finder.findRequiredView(source, R.id.ask_aiqing, "field 'mIvAiqing'");
    target.mIvAiqing = finder.castView(view, R.id.ask_aiqing, "field 'mIvAiqing'");
    view = finder.findRequiredView(source, R.id.ask_xingpan, "field 'mIvXingpan'");
    target.mIvXingpan = finder.castView(view, R.id.ask_xingpan, "field 'mIvXingpan'");
    view = finder.findRequiredView(source, R.id.ask_fadapan, "field 'mIvFada'");
    target.mIvFada = finder.castView(view, R.id.ask_fadapan, "field 'mIvFada'");
    view = finder.findRequiredView(source, R.id.ask_saizi, "field 'mIvSaizi'");
    target.mIvSaizi = finder.castView(view, R.id.ask_saizi, "field 'mIvSaizi'");
  }

  /**
   * Nulls every field that bind set, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.mIvBg = null;
    target.mIvMengBan = null;
    target.mIvTouxiang = null;
    target.mIvAiqing = null;
    target.mIvXingpan = null;
    target.mIvFada = null;
    target.mIvSaizi = null;
  }
}
