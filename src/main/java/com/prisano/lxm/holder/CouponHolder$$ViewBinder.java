/*
 * Binds CouponHolder's eleven view fields to views in a coupon row by id and nulls all of them on
 * unbind. bind looks up each id in source with the finder and casts the view to the field's type,
 * whether a layout, text or image view. CouponHolder.initView calls it through ButterKnife.bind
 * right after inflating coupon_list, before refreshUI touches any field.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

//Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class CouponHolder$$ViewBinder<T extends com.prisano.lxm.holder.CouponHolder>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field, if coupon_list lacks the id. Adding or
    // renaming a bound field therefore needs a matching view id in that layout.
    view = finder.findRequiredView(source, R.id.coupon_rl_discount, "field 'coupon_rl_discount'");
    // coupon_rl_discount, coupon_rl_reduce and rl_discount_bg are cast to RelativeLayout, so those
    // ids must remain RelativeLayouts in the layout for the casts to succeed.
    target.coupon_rl_discount = (RelativeLayout) finder.castView(view, R.id.coupon_rl_discount, "field 'coupon_rl_discount'");
    view = finder.findRequiredView(source, R.id.coupon_rl_reduce, "field 'coupon_rl_reduce'");
    target.coupon_rl_reduce = (RelativeLayout) finder.castView(view, R.id.coupon_rl_reduce, "field 'coupon_rl_reduce'");
    view = finder.findRequiredView(source, R.id.coupon_time, "field 'coupon_time'");
    target.coupon_time = (TextView) finder.castView(view, R.id.coupon_time, "field 'coupon_time'");
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'coupon_name'");
    target.coupon_name = (TextView) finder.castView(view, R.id.coupon_name, "field 'coupon_name'");
    view = finder.findRequiredView(source, R.id.coupon_discount, "field 'coupon_discount'");
    target.coupon_discount = (TextView) finder.castView(view, R.id.coupon_discount, "field 'coupon_discount'");
    view = finder.findRequiredView(source, R.id.coupon_reduce_number, "field 'coupon_reduce_number'");
    target.coupon_reduce_number = (TextView) finder.castView(view, R.id.coupon_reduce_number, "field 'coupon_reduce_number'");
    // im_coupon_icon has the same id name as the header's icon. Each holder looks it up inside its
    // own inflated view, so the two do not clash.
    view = finder.findRequiredView(source, R.id.im_coupon_icon, "field 'im_coupon_icon'");
    target.im_coupon_icon = (ImageView) finder.castView(view, R.id.im_coupon_icon, "field 'im_coupon_icon'");
    view = finder.findRequiredView(source, R.id.tv_user_limit, "field 'tv_user_limit'");
    target.tv_user_limit = (TextView) finder.castView(view, R.id.tv_user_limit, "field 'tv_user_limit'");
    view = finder.findRequiredView(source, R.id.rl_discount_bg, "field 'rl_discount_bg'");
    target.rl_discount_bg = (RelativeLayout) finder.castView(view, R.id.rl_discount_bg, "field 'rl_discount_bg'");
    view = finder.findRequiredView(source, R.id.coupon_discount_number, "field 'coupon_discount_number'");
    target.coupon_discount_number = (TextView) finder.castView(view, R.id.coupon_discount_number, "field 'coupon_discount_number'");
    view = finder.findRequiredView(source, R.id.tv_money_icon, "field 'tv_money_icon'");
    target.tv_money_icon = (TextView) finder.castView(view, R.id.tv_money_icon, "field 'tv_money_icon'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind sets, so a field added to one method needs the
    // matching line in the other.
    target.coupon_rl_discount = null;
    target.coupon_rl_reduce = null;
    target.coupon_time = null;
    target.coupon_name = null;
    target.coupon_discount = null;
    target.coupon_reduce_number = null;
    target.im_coupon_icon = null;
    target.tv_user_limit = null;
    target.rl_discount_bg = null;
    target.coupon_discount_number = null;
    target.tv_money_icon = null;
  }
}
