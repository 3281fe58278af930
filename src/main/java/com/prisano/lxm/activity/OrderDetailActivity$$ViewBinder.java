/*
 * Connects each view field of OrderDetailActivity to its view in the inflated layout, and later
 * lets go of those references. bind looks up every field by resource id in source through
 * ButterKnife's Finder, then casts the view to the field's declared type; unbind sets the same
 * fields to null. The two methods must stay in step: a field added to bind needs a matching null
 * assignment in unbind, and each id must match the @Bind annotation on that field in the activity.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * T is bounded to OrderDetailActivity so the fields can be assigned directly; they are protected
 * in the activity, and this class reaches them by sharing its package.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view the activity passes to ButterKnife.bind in createView.
   * findRequiredView throws with the description text when source holds no view with the id, and
   * castView does the same when the view has the wrong type, so a layout missing any of these
   * views stops binding at the first gap.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_order_wait, "field 'rl_order_wait'");
    target.rl_order_wait = finder.castView(view, R.id.rl_order_wait, "field 'rl_order_wait'");
    view = finder.findRequiredView(source, R.id.rl_order_status, "field 'rl_order_status'");
    target.rl_order_status = finder.castView(view, R.id.rl_order_status, "field 'rl_order_status'");
    view = finder.findRequiredView(source, R.id.order_pay_type, "field 'order_pay_type'");
    target.order_pay_type = finder.castView(view, R.id.order_pay_type, "field 'order_pay_type'");
    // The title field is looked up under msg_title_tv, an id that differs from its own name, as
    // its @Bind annotation says; the description string still names order_title_tv so a failure
    // points at the field.
    view = finder.findRequiredView(source, R.id.msg_title_tv, "field 'order_title_tv'");
    target.order_title_tv = finder.castView(view, R.id.msg_title_tv, "field 'order_title_tv'");
    view = finder.findRequiredView(source, R.id.order_question_tv, "field 'order_question_tv'");
    target.order_question_tv = finder.castView(view, R.id.order_question_tv, "field 'order_question_tv'");
    view = finder.findRequiredView(source, R.id.planet_tv, "field 'planet_tv'");
    target.planet_tv = finder.castView(view, R.id.planet_tv, "field 'planet_tv'");
    view = finder.findRequiredView(source, R.id.cos_tv, "field 'cos_tv'");
    target.cos_tv = finder.castView(view, R.id.cos_tv, "field 'cos_tv'");
    view = finder.findRequiredView(source, R.id.house_tv, "field 'house_tv'");
    target.house_tv = finder.castView(view, R.id.house_tv, "field 'house_tv'");
    view = finder.findRequiredView(source, R.id.tv_item_pay, "field 'tv_item_pay'");
    target.tv_item_pay = finder.castView(view, R.id.tv_item_pay, "field 'tv_item_pay'");
    view = finder.findRequiredView(source, R.id.tv_money_discount, "field 'tv_money_discount'");
    target.tv_money_discount = finder.castView(view, R.id.tv_money_discount, "field 'tv_money_discount'");
    view = finder.findRequiredView(source, R.id.tv_pay_num, "field 'tv_pay_num'");
    target.tv_pay_num = finder.castView(view, R.id.tv_pay_num, "field 'tv_pay_num'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tv_order_id'");
    target.tv_order_id = finder.castView(view, R.id.tv_order_id, "field 'tv_order_id'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_order_bt1, "field 'tv_order_bt1'");
    target.tv_order_bt1 = finder.castView(view, R.id.tv_order_bt1, "field 'tv_order_bt1'");
    view = finder.findRequiredView(source, R.id.tv_order_bt2, "field 'tv_order_bt2'");
    target.tv_order_bt2 = finder.castView(view, R.id.tv_order_bt2, "field 'tv_order_bt2'");
    view = finder.findRequiredView(source, R.id.tv_order_bt3, "field 'tv_order_bt3'");
    target.tv_order_bt3 = finder.castView(view, R.id.tv_order_bt3, "field 'tv_order_bt3'");
    view = finder.findRequiredView(source, R.id.iv_name_icon, "field 'iv_name_icon'");
    target.iv_name_icon = finder.castView(view, R.id.iv_name_icon, "field 'iv_name_icon'");
    view = finder.findRequiredView(source, R.id.tv_order_name, "field 'tv_order_name'");
    target.tv_order_name = finder.castView(view, R.id.tv_order_name, "field 'tv_order_name'");
    view = finder.findRequiredView(source, R.id.tv_time_remain, "field 'tv_time_remain'");
    target.tv_time_remain = finder.castView(view, R.id.tv_time_remain, "field 'tv_time_remain'");
    view = finder.findRequiredView(source, R.id.rl_discount, "field 'rl_discount'");
    target.rl_discount = finder.castView(view, R.id.rl_discount, "field 'rl_discount'");
    view = finder.findRequiredView(source, R.id.tv_deice, "field 'tv_deice'");
    target.tv_deice = finder.castView(view, R.id.tv_deice, "field 'tv_deice'");
    view = finder.findRequiredView(source, R.id.rl_dis_coupon, "field 'rl_dis_coupon'");
    target.rl_dis_coupon = finder.castView(view, R.id.rl_dis_coupon, "field 'rl_dis_coupon'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the activity no longer holds views
   * of a released layout; any field read after this is null.
   */
  @Override public void unbind(T target) {
    target.rl_order_wait = null;
    target.rl_order_status = null;
    target.order_pay_type = null;
    target.order_title_tv = null;
    target.order_question_tv = null;
    target.planet_tv = null;
    target.cos_tv = null;
    target.house_tv = null;
    target.tv_item_pay = null;
    target.tv_money_discount = null;
    target.tv_pay_num = null;
    target.tv_order_id = null;
    target.tv_order_time = null;
    target.tv_pay_time = null;
    target.tv_order_bt1 = null;
    target.tv_order_bt2 = null;
    target.tv_order_bt3 = null;
    target.iv_name_icon = null;
    target.tv_order_name = null;
    target.tv_time_remain = null;
    target.rl_discount = null;
    target.tv_deice = null;
    target.rl_dis_coupon = null;
  }
}
