/*
 * Connects each view field of a CouponListHolder to its view in the inflated coupon row, and
 * releases those links again. ButterKnife calls bind when the holder binds to its root view.
 * unbind clears the same eight fields, so the holder no longer references the views.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class CouponListHolder$$ViewBinder<T extends CouponListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair first looks the id up under source, then casts the view to the field's declared
    // type. findRequiredView fails, naming the quoted field, when the id is absent, so the row
    // layout must contain all eight ids.
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'coupon_name'");
    target.coupon_name = finder.castView(view, R.id.coupon_name, "field 'coupon_name'");
    view = finder.findRequiredView(source, R.id.coupon_time, "field 'coupon_time'");
    target.coupon_time = finder.castView(view, R.id.coupon_time, "field 'coupon_time'");
    view = finder.findRequiredView(source, R.id.coupon_overdue, "field 'coupon_overdue'");
    target.coupon_overdue = finder.castView(view, R.id.coupon_overdue, "field 'coupon_overdue'");
    view = finder.findRequiredView(source, R.id.tv_user_limit, "field 'tvLimit'");
    target.tvLimit = finder.castView(view, R.id.tv_user_limit, "field 'tvLimit'");
    view = finder.findRequiredView(source, R.id.coupon_rl_reduce, "field 'coupon_rl_reduce'");
    target.coupon_rl_reduce = finder.castView(view, R.id.coupon_rl_reduce, "field 'coupon_rl_reduce'");
    view = finder.findRequiredView(source, R.id.coupon_reduce_number, "field 'coupon_reduce_number'");
    target.coupon_reduce_number = finder.castView(view, R.id.coupon_reduce_number, "field 'coupon_reduce_number'");
    view = finder.findRequiredView(source, R.id.coupon_rl_discount, "field 'coupon_rl_discount'");
    target.coupon_rl_discount = finder.castView(view, R.id.coupon_rl_discount, "field 'coupon_rl_discount'");
    view = finder.findRequiredView(source, R.id.coupon_discount, "field 'coupon_discount'");
    target.coupon_discount = finder.castView(view, R.id.coupon_discount, "field 'coupon_discount'");
  }

  /**
   * Sets exactly the eight fields that bind assigned back to null. A field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.coupon_name = null;
    target.coupon_time = null;
    target.coupon_overdue = null;
    target.tvLimit = null;
    target.coupon_rl_reduce = null;
    target.coupon_reduce_number = null;
    target.coupon_rl_discount = null;
    target.coupon_discount = null;
  }
}
