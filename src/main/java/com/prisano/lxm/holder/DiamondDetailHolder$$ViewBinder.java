/*
 * Binds the four text views of a DiamondDetailHolder to views found by resource id inside a source
 * view, and releases them again. The holder's ButterKnife.bind(this, view) call reaches bind, and
 * unbind clears the same four fields so the holder stops referring to those views.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class DiamondDetailHolder$$ViewBinder<T extends DiamondDetailHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in source. The quoted field text is what the finder reports if a
   * lookup fails or the cast to TextView fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addGoldCountTv, "field 'addGoldCountTv'");
    target.addGoldCountTv = finder.castView(view, R.id.addGoldCountTv, "field 'addGoldCountTv'");
    view = finder.findRequiredView(source, R.id.balanceTv, "field 'balanceTv'");
    target.balanceTv = finder.castView(view, R.id.balanceTv, "field 'balanceTv'");
    view = finder.findRequiredView(source, R.id.trade_titleTv, "field 'trade_titleTv'");
    target.trade_titleTv = finder.castView(view, R.id.trade_titleTv, "field 'trade_titleTv'");
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
  }

  @Override public void unbind(T target) {
    target.addGoldCountTv = null;
    target.balanceTv = null;
    target.trade_titleTv = null;
    target.dateTv = null;
  }
}
