/*
 * Connects OrderActivity's seven view fields to views looked up by resource id. bind finds each
 * required view in source, casts it to the field's declared type and assigns it to the target.
 * unbind sets the same seven fields back to null.
 */
package com.prisano.lxm.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class OrderActivity$$ViewBinder<T extends com.prisano.lxm.activity.OrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a field description that ButterKnife puts in its error if the id is missing
   * or the view has another type. The single local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.page_vp, "field 'mPageVp'");
    target.mPageVp = (ViewPager) finder.castView(view, R.id.page_vp, "field 'mPageVp'");
    view = finder.findRequiredView(source, R.id.order_all_tv, "field 'orderAllTv'");
    target.orderAllTv = (TextView) finder.castView(view, R.id.order_all_tv, "field 'orderAllTv'");
    view = finder.findRequiredView(source, R.id.order_wait_tv, "field 'orderWaitTv'");
    target.orderWaitTv = (TextView) finder.castView(view, R.id.order_wait_tv, "field 'orderWaitTv'");
    view = finder.findRequiredView(source, R.id.order_payment_tv, "field 'orderPaymentTv'");
    target.orderPaymentTv = (TextView) finder.castView(view, R.id.order_payment_tv, "field 'orderPaymentTv'");
    view = finder.findRequiredView(source, R.id.order_finish_tv, "field 'orderFinishTv'");
    target.orderFinishTv = (TextView) finder.castView(view, R.id.order_finish_tv, "field 'orderFinishTv'");
    view = finder.findRequiredView(source, R.id.order_cancel_tv, "field 'orderCancelTv'");
    target.orderCancelTv = (TextView) finder.castView(view, R.id.order_cancel_tv, "field 'orderCancelTv'");
    view = finder.findRequiredView(source, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    target.mTabLineIv = (ImageView) finder.castView(view, R.id.id_tab_line_iv, "field 'mTabLineIv'");
  }

  /**
   * Clears exactly the fields bind assigned, so the target stops referencing those views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mPageVp = null;
    target.orderAllTv = null;
    target.orderWaitTv = null;
    target.orderPaymentTv = null;
    target.orderFinishTv = null;
    target.orderCancelTv = null;
    target.mTabLineIv = null;
  }
}
