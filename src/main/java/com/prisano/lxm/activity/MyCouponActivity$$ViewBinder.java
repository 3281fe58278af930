/*
 * Binds the coupon_list field of a MyCouponActivity to the view with id R.id.coupon_list.
 * findRequiredView fails if that view is missing, and unbind clears the field again.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MyCouponActivity$$ViewBinder<T extends com.prisano.lxm.activity.MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'coupon_list'");
    target.coupon_list = (ListView) finder.castView(view, R.id.coupon_list, "field 'coupon_list'");
  }

  @Override public void unbind(T target) {
    // Clearing the reference stops the target from holding the list view after unbind.
    target.coupon_list = null;
  }
}
