/*
 * Copies views out of an inflated layout into the fields of a ChatPayActivity and clears them
 * again. bind looks up each view by its R.id under the given source, casts it to the field's
 * declared type and assigns it. unbind sets the same fourteen fields back to null. Because bind
 * uses required lookups, the layout must contain every one of these ids, and bind must run before
 * the activity touches any of the fields.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ChatPayActivity$$ViewBinder<T extends ChatPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever was handed to ButterKnife.bind, and ChatPayActivity.createView passes the
   * inflated root view, so each id is searched under it. Each pair of lines finds a view and then
   * casts it. The quoted text only names the field in the error raised if the id is absent or the
   * view has the wrong type.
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
    view = finder.findRequiredView(source, R.id.rl_diacount, "field 'rl_diacount'");
    target.rl_diacount = finder.castView(view, R.id.rl_diacount, "field 'rl_diacount'");
    view = finder.findRequiredView(source, R.id.view5, "field 'view5'");
    target.view5 = finder.castView(view, R.id.view5, "field 'view5'");
  }

  /**
   * Drops the references so the activity no longer holds the views. After this every one of these
   * fields reads null, so it must come after the last UI access.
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
    target.rl_diacount = null;
    target.view5 = null;
  }
}
