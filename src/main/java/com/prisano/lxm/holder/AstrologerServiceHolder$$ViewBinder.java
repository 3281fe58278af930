/*
 * Connects AstrologerServiceHolder's six view fields to views found by id in a source. bind looks
 * each one up as a required view and casts it to the field's type, and unbind sets all six back to
 * null so the holder no longer references them. The msg_tv view goes into the orderTv field, and
 * each quoted string only names the field in a failure message.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerServiceHolder$$ViewBinder<T extends com.prisano.lxm.holder.AstrologerServiceHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail instead of leaving the field null, so every field is set
    // once bind returns.
    view = finder.findRequiredView(source, R.id.service_tv, "field 'serviceTv'");
    target.serviceTv = finder.castView(view, R.id.service_tv, "field 'serviceTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.appoint_tv, "field 'appointTv'");
    target.appointTv = finder.castView(view, R.id.appoint_tv, "field 'appointTv'");
    view = finder.findRequiredView(source, R.id.msg_tv, "field 'orderTv'");
    target.orderTv = finder.castView(view, R.id.msg_tv, "field 'orderTv'");
    view = finder.findRequiredView(source, R.id.current_iv, "field 'currentIv'");
    target.currentIv = finder.castView(view, R.id.current_iv, "field 'currentIv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
  }

  @Override public void unbind(T target) {
    target.serviceTv = null;
    target.priceTv = null;
    target.appointTv = null;
    target.orderTv = null;
    target.currentIv = null;
    target.timeTv = null;
  }
}
