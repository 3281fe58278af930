/*
 * Binds the order screen's views into the activity's fields and releases them again. bind looks up
 * each required view by id in source and stores it, cast to the field's type, in the matching
 * field on target; unbind clears those same eight fields.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class OrderAstrologersActivity$$ViewBinder<T extends com.prisano.lxm.activity.OrderAstrologersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each lookup is followed directly by its
    // cast before the next one overwrites it.
    View view;
    // findRequiredView throws if the id is absent from source, so a layout without any of these
    // ids fails here rather than leaving a null field; the id-to-field pairing mirrors the @Bind
    // annotations on the activity.
    view = finder.findRequiredView(source, R.id.page_vp, "field 'mPageVp'");
    target.mPageVp = finder.castView(view, R.id.page_vp, "field 'mPageVp'");
    view = finder.findRequiredView(source, R.id.order_all_tv, "field 'orderAllTv'");
    target.orderAllTv = finder.castView(view, R.id.order_all_tv, "field 'orderAllTv'");
    view = finder.findRequiredView(source, R.id.order_wait_tv, "field 'orderWaitTv'");
    target.orderWaitTv = finder.castView(view, R.id.order_wait_tv, "field 'orderWaitTv'");
    view = finder.findRequiredView(source, R.id.order_payment_tv, "field 'orderForServiceTv'");
    target.orderForServiceTv = finder.castView(view, R.id.order_payment_tv, "field 'orderForServiceTv'");
    view = finder.findRequiredView(source, R.id.order_finish_tv, "field 'orderInServiceTv'");
    target.orderInServiceTv = finder.castView(view, R.id.order_finish_tv, "field 'orderInServiceTv'");
    view = finder.findRequiredView(source, R.id.order_service_tv, "field 'orderHasServiceTv'");
    target.orderHasServiceTv = finder.castView(view, R.id.order_service_tv, "field 'orderHasServiceTv'");
    view = finder.findRequiredView(source, R.id.order_cancel_tv, "field 'orderCancelTv'");
    target.orderCancelTv = finder.castView(view, R.id.order_cancel_tv, "field 'orderCancelTv'");
    view = finder.findRequiredView(source, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    target.mTabLineIv = finder.castView(view, R.id.id_tab_line_iv, "field 'mTabLineIv'");
  }

  /**
   * Clearing every field lets the activity drop its view references once unbound; any later use of
   * these fields before a new bind will hit null.
   */
  @Override
  public void unbind(T target) {
    target.mPageVp = null;
    target.orderAllTv = null;
    target.orderWaitTv = null;
    target.orderForServiceTv = null;
    target.orderInServiceTv = null;
    target.orderHasServiceTv = null;
    target.orderCancelTv = null;
    target.mTabLineIv = null;
  }
}
