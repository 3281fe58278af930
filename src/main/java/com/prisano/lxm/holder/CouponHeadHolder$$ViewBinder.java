/*
 * Binds CouponHeadHolder's no-coupon text and coupon icon by id and nulls both on unbind. bind
 * runs from CouponHeadHolder.initView after coupon_list_head is inflated.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

//Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class CouponHeadHolder$$ViewBinder<T extends com.prisano.lxm.holder.CouponHeadHolder>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_no_coupon, "field 'rl_no_coupon'");
    // The rl_no_coupon id is cast to TextView, so the view with that id in the layout must be a
    // TextView.
    target.rl_no_coupon = (TextView) finder.castView(view, R.id.rl_no_coupon, "field 'rl_no_coupon'");
    view = finder.findRequiredView(source, R.id.im_coupon_icon, "field 'im_coupon_icon'");
    target.im_coupon_icon = (ImageView) finder.castView(view, R.id.im_coupon_icon, "field 'im_coupon_icon'");
  }

  @Override
  public void unbind(T target) {
    target.rl_no_coupon = null;
    target.im_coupon_icon = null;
  }
}
