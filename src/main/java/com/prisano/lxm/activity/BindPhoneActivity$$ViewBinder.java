/*
 * Copies the five views of BindPhoneActivity from the layout into its fields when bind is called,
 * and clears them on unbind. Each lookup goes through findRequiredView, and the quoted field name
 * is passed along to describe the field in the error if the view cannot be found or cast.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's declared type; the first lookup that
   * fails aborts the bind, so the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.find_passwd_phone_EditText, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.find_passwd_phone_EditText, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.find_passwd_submit_Button, "field 'mBtnGetVCode'");
    target.mBtnGetVCode = finder.castView(view, R.id.find_passwd_submit_Button, "field 'mBtnGetVCode'");
    view = finder.findRequiredView(source, R.id.find_passwd_vcode_EditText, "field 'mEtVCode'");
    target.mEtVCode = finder.castView(view, R.id.find_passwd_vcode_EditText, "field 'mEtVCode'");
    view = finder.findRequiredView(source, R.id.find_passwd_submit_tv, "field 'mTvBond'");
    target.mTvBond = finder.castView(view, R.id.find_passwd_submit_tv, "field 'mTvBond'");
    view = finder.findRequiredView(source, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
    target.mIvReturn = finder.castView(view, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
  }

  /**
   * Nulls every field bound above, so the activity no longer holds its views after unbind.
   */
  @Override public void unbind(T target) {
    target.mEtPhone = null;
    target.mBtnGetVCode = null;
    target.mEtVCode = null;
    target.mTvBond = null;
    target.mIvReturn = null;
  }
}
