/*
 * Binds the nine view fields of a PayActivity (return image, coupon input, two payment rows with
 * their choice buttons, the pay button and two amount labels) to the views in its layout by id,
 * and clears them again on unbind. Each field is looked up and then cast to its declared type.
 * ButterKnife throws for a missing required id, and the quoted field name goes into that error, so
 * the layout must contain every one of these ids.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class PayActivity$$ViewBinder<T extends com.prisano.lxm.activity.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
    target.mIvReturn = (ImageView) finder.castView(view, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
    view = (View) finder.findRequiredView(source, R.id.pay_discount_et, "field 'mEtDisCount'");
    target.mEtDisCount = (EditText) finder.castView(view, R.id.pay_discount_et, "field 'mEtDisCount'");
    // The two rows and the two choice buttons are bound separately; PayActivity sends a tap on
    // either a row or its button to the same selection method.
    view = (View) finder.findRequiredView(source, R.id.pay_weixin_rl, "field 'mRlWeiXin'");
    target.mRlWeiXin = (RelativeLayout) finder.castView(view, R.id.pay_weixin_rl, "field 'mRlWeiXin'");
    view = (View) finder.findRequiredView(source, R.id.pay_ali_rl, "field 'mRlAli'");
    target.mRlAli = (RelativeLayout) finder.castView(view, R.id.pay_ali_rl, "field 'mRlAli'");
    view = (View) finder.findRequiredView(source, R.id.pay_choose_weixin_btn, "field 'mBtnWeiXin'");
    target.mBtnWeiXin = (Button) finder.castView(view, R.id.pay_choose_weixin_btn, "field 'mBtnWeiXin'");
    view = (View) finder.findRequiredView(source, R.id.pay_choose_ali_btn, "field 'mBtnAli'");
    target.mBtnAli = (Button) finder.castView(view, R.id.pay_choose_ali_btn, "field 'mBtnAli'");
    view = (View) finder.findRequiredView(source, R.id.pay_pay_btn, "field 'mBtnPay'");
    target.mBtnPay = (Button) finder.castView(view, R.id.pay_pay_btn, "field 'mBtnPay'");
    // mTvReallyPay and mTvDeservePay are both set to the same price text when PayActivity starts.
    view = (View) finder.findRequiredView(source, R.id.pay_count_really_pay, "field 'mTvReallyPay'");
    target.mTvReallyPay = (TextView) finder.castView(view, R.id.pay_count_really_pay, "field 'mTvReallyPay'");
    view = (View) finder.findRequiredView(source, R.id.pay_count_deserve_pay, "field 'mTvDeservePay'");
    target.mTvDeservePay = (TextView) finder.castView(view, R.id.pay_count_deserve_pay, "field 'mTvDeservePay'");
  }

  /**
   * unbind must clear each field that bind assigned, all nine of them; this drops the references
   * after the views are gone.
   */
  @Override public void unbind(T target) {
    target.mIvReturn = null;
    target.mEtDisCount = null;
    target.mRlWeiXin = null;
    target.mRlAli = null;
    target.mBtnWeiXin = null;
    target.mBtnAli = null;
    target.mBtnPay = null;
    target.mTvReallyPay = null;
    target.mTvDeservePay = null;
  }
}
