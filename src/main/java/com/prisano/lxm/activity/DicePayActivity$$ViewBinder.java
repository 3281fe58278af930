/*
 * Copies the payment activity's twelve layout views into its fields and clears them again. bind
 * looks up each view by resource id in the given source through the finder, then casts it to the
 * field's declared type. unbind sets the same twelve fields back to null, so the target keeps no
 * view references after it is unbound.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * The type parameter accepts DicePayActivity or any subclass, so a subclass can be bound with the
 * same lookups because the fields it fills are protected members of DicePayActivity.
 */
public class DicePayActivity$$ViewBinder<T extends DicePayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is looked up with findRequiredView, so a layout without one of these ids stops at
   * that id. The description string names the field for the error message. The single local view
   * is reused for each lookup and cast in turn.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_coupon_name, "field 'order_coupon_name'");
    target.order_coupon_name = finder.castView(view, R.id.order_coupon_name, "field 'order_coupon_name'");
    view = finder.findRequiredView(source, R.id.tv_order_discpunt, "field 'tv_order_discpunt'");
    target.tv_order_discpunt = finder.castView(view, R.id.tv_order_discpunt, "field 'tv_order_discpunt'");
    view = finder.findRequiredView(source, R.id.pay_total_money, "field 'pay_total_money'");
    target.pay_total_money = finder.castView(view, R.id.pay_total_money, "field 'pay_total_money'");
    view = finder.findRequiredView(source, R.id.tv_icon_reduce, "field 'tv_icon_reduce'");
    target.tv_icon_reduce = finder.castView(view, R.id.tv_icon_reduce, "field 'tv_icon_reduce'");
    view = finder.findRequiredView(source, R.id.tv_order_discpunt_yuan, "field 'tv_order_discpunt_yuan'");
    target.tv_order_discpunt_yuan = finder.castView(view, R.id.tv_order_discpunt_yuan, "field 'tv_order_discpunt_yuan'");
    view = finder.findRequiredView(source, R.id.order_rl_discount, "field 'order_rl_discount'");
    target.order_rl_discount = finder.castView(view, R.id.order_rl_discount, "field 'order_rl_discount'");
    view = finder.findRequiredView(source, R.id.pay_weixin, "field 'pay_weixin'");
    target.pay_weixin = finder.castView(view, R.id.pay_weixin, "field 'pay_weixin'");
    view = finder.findRequiredView(source, R.id.pay_ali, "field 'pay_ali'");
    target.pay_ali = finder.castView(view, R.id.pay_ali, "field 'pay_ali'");
    view = finder.findRequiredView(source, R.id.pay_report_im, "field 'pay_report_im'");
    target.pay_report_im = finder.castView(view, R.id.pay_report_im, "field 'pay_report_im'");
    view = finder.findRequiredView(source, R.id.tv_report_titlt, "field 'tv_report_titlt'");
    target.tv_report_titlt = finder.castView(view, R.id.tv_report_titlt, "field 'tv_report_titlt'");
    view = finder.findRequiredView(source, R.id.pay_report_money, "field 'pay_report_money'");
    target.pay_report_money = finder.castView(view, R.id.pay_report_money, "field 'pay_report_money'");
    view = finder.findRequiredView(source, R.id.pay_report_time, "field 'pay_report_time'");
    target.pay_report_time = finder.castView(view, R.id.pay_report_time, "field 'pay_report_time'");
  }

  /**
   * Clears exactly the fields that bind fills. Only the target's references are dropped; the views
   * themselves are not changed here.
   */
  @Override public void unbind(T target) {
    target.order_coupon_name = null;
    target.tv_order_discpunt = null;
    target.pay_total_money = null;
    target.tv_icon_reduce = null;
    target.tv_order_discpunt_yuan = null;
    target.order_rl_discount = null;
    target.pay_weixin = null;
    target.pay_ali = null;
    target.pay_report_im = null;
    target.tv_report_titlt = null;
    target.pay_report_money = null;
    target.pay_report_time = null;
  }
}
