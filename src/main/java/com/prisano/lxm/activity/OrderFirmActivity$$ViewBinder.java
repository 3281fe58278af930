/*
 * Connects each view field of OrderFirmActivity to its view in the layout, and later clears those
 * fields. bind looks up each id in source through the Finder, casts the found view to the field's
 * declared type and stores it on target. unbind sets the same 22 fields back to null. The quoted
 * field description goes with every lookup, so ButterKnife can name the field in the exception it
 * throws when a view is missing or has the wrong type. The ids and fields here must match the
 * @Bind annotations in the activity one for one.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class OrderFirmActivity$$ViewBinder<T extends OrderFirmActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in field order. findRequiredView throws for a missing id, so one absent view
   * stops binding and leaves every later field null. The single local view is reused for every
   * lookup and only carries the result into the castView call that follows.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_get_phone, "field 'im_getPhone'");
    // castView returns the view as the type of the target field: order_get_phone lands in an
    // ImageView, order_phone_number in a TextView and rl_user_info in a RelativeLayout. A mismatch
    // between the layout and the field type fails here, during binding, not at first use.
    target.im_getPhone = finder.castView(view, R.id.order_get_phone, "field 'im_getPhone'");
    view = finder.findRequiredView(source, R.id.order_phone_number, "field 'tv_phone_number'");
    target.tv_phone_number = finder.castView(view, R.id.order_phone_number, "field 'tv_phone_number'");
    view = finder.findRequiredView(source, R.id.pay_report_im, "field 'pay_report_im'");
    target.pay_report_im = finder.castView(view, R.id.pay_report_im, "field 'pay_report_im'");
    view = finder.findRequiredView(source, R.id.tv_report_titlt, "field 'tv_report_titlt'");
    target.tv_report_titlt = finder.castView(view, R.id.tv_report_titlt, "field 'tv_report_titlt'");
    view = finder.findRequiredView(source, R.id.pay_report_money, "field 'pay_report_money'");
    target.pay_report_money = finder.castView(view, R.id.pay_report_money, "field 'pay_report_money'");
    view = finder.findRequiredView(source, R.id.pay_report_time, "field 'pay_report_time'");
    target.pay_report_time = finder.castView(view, R.id.pay_report_time, "field 'pay_report_time'");
    view = finder.findRequiredView(source, R.id.tv_order_discpunt, "field 'tv_order_discpunt'");
    target.tv_order_discpunt = finder.castView(view, R.id.tv_order_discpunt, "field 'tv_order_discpunt'");
    view = finder.findRequiredView(source, R.id.pay_total_money, "field 'pay_total_money'");
    target.pay_total_money = finder.castView(view, R.id.pay_total_money, "field 'pay_total_money'");
    view = finder.findRequiredView(source, R.id.rl_user_info, "field 'rl_user_info'");
    target.rl_user_info = finder.castView(view, R.id.rl_user_info, "field 'rl_user_info'");
    view = finder.findRequiredView(source, R.id.rl_edit_info, "field 'rl_edit_info'");
    target.rl_edit_info = finder.castView(view, R.id.rl_edit_info, "field 'rl_edit_info'");
    view = finder.findRequiredView(source, R.id.nametv, "field 'nametv'");
    target.nametv = finder.castView(view, R.id.nametv, "field 'nametv'");
    view = finder.findRequiredView(source, R.id.sexTv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sexTv, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.birthdayTv, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.birthdayTv, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.birthday_placeTv, "field 'birthday_placeTv'");
    target.birthday_placeTv = finder.castView(view, R.id.birthday_placeTv, "field 'birthday_placeTv'");
    view = finder.findRequiredView(source, R.id.live_placeTv, "field 'live_placeTv'");
    target.live_placeTv = finder.castView(view, R.id.live_placeTv, "field 'live_placeTv'");
    view = finder.findRequiredView(source, R.id.order_edit_other, "field 'order_edit_other'");
    target.order_edit_other = finder.castView(view, R.id.order_edit_other, "field 'order_edit_other'");
    view = finder.findRequiredView(source, R.id.order_submit, "field 'order_submit'");
    target.order_submit = finder.castView(view, R.id.order_submit, "field 'order_submit'");
    view = finder.findRequiredView(source, R.id.order_rl_discount, "field 'order_rl_discount'");
    target.order_rl_discount = finder.castView(view, R.id.order_rl_discount, "field 'order_rl_discount'");
    // The id rl_pnone feeds the field order_rl_phone, so the description names the field, not the
    // id. The activity's onClick matches this row by R.id.rl_pnone.
    view = finder.findRequiredView(source, R.id.rl_pnone, "field 'order_rl_phone'");
    target.order_rl_phone = finder.castView(view, R.id.rl_pnone, "field 'order_rl_phone'");
    view = finder.findRequiredView(source, R.id.tv_icon_reduce, "field 'tv_icon_reduce'");
    target.tv_icon_reduce = finder.castView(view, R.id.tv_icon_reduce, "field 'tv_icon_reduce'");
    view = finder.findRequiredView(source, R.id.tv_order_discpunt_yuan, "field 'tv_order_discpunt_yuan'");
    target.tv_order_discpunt_yuan = finder.castView(view, R.id.tv_order_discpunt_yuan, "field 'tv_order_discpunt_yuan'");
    view = finder.findRequiredView(source, R.id.order_coupon_name, "field 'order_coupon_name'");
    target.order_coupon_name = finder.castView(view, R.id.order_coupon_name, "field 'order_coupon_name'");
  }

  /**
   * Nulls exactly the fields that bind set, so the activity holds no view references after
   * unbinding. Any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.im_getPhone = null;
    target.tv_phone_number = null;
    target.pay_report_im = null;
    target.tv_report_titlt = null;
    target.pay_report_money = null;
    target.pay_report_time = null;
    target.tv_order_discpunt = null;
    target.pay_total_money = null;
    target.rl_user_info = null;
    target.rl_edit_info = null;
    target.nametv = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.birthday_placeTv = null;
    target.live_placeTv = null;
    target.order_edit_other = null;
    target.order_submit = null;
    target.order_rl_discount = null;
    target.order_rl_phone = null;
    target.tv_icon_reduce = null;
    target.tv_order_discpunt_yuan = null;
    target.order_coupon_name = null;
  }
}
