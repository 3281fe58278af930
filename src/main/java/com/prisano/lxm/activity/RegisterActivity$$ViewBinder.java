/*
 * Binds the register screen's ten views to the matching fields of a RegisterActivity, and clears
 * them again. bind looks up each view by resource id in the given source, casts it to the field's
 * declared type and stores it on the target. unbind sets the same ten fields back to null, so any
 * field added to one method must be added to the other.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * T may be RegisterActivity or a subclass. The fields written here must not be private in that
 * class, or these direct assignments would not compile.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // A single View variable is reused for every lookup. It only carries each result from
      // findRequiredView into castView.
      View view;
      // findRequiredView throws when the id is not found in source, and the quoted text names the
      // field in that error. castView then converts the found View to the field's type, such as
      // ImageView here.
      view = finder.findRequiredView(source, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
      target.mIvReturn = finder.castView(view, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
      view = finder.findRequiredView(source, R.id.register_phone_EditText, "field 'mEtPhone'");
      target.mEtPhone = finder.castView(view, R.id.register_phone_EditText, "field 'mEtPhone'");
      view = finder.findRequiredView(source, R.id.regster_input_code_EditText, "field 'mEtVCode'");
      target.mEtVCode = finder.castView(view, R.id.regster_input_code_EditText, "field 'mEtVCode'");
      view = finder.findRequiredView(source, R.id.register_get_vcode_Button, "field 'mBtnGetVCode'");
      target.mBtnGetVCode = finder.castView(view, R.id.register_get_vcode_Button, "field 'mBtnGetVCode'");
      view = finder.findRequiredView(source, R.id.register_passwd_EditText, "field 'mEtPwd'");
      target.mEtPwd = finder.castView(view, R.id.register_passwd_EditText, "field 'mEtPwd'");
      view = finder.findRequiredView(source, R.id.password_visibility, "field 'mCbPwd'");
      target.mCbPwd = finder.castView(view, R.id.password_visibility, "field 'mCbPwd'");
      view = finder.findRequiredView(source, R.id.rl_register_invite_code, "field 'mRlInvite'");
      target.mRlInvite = finder.castView(view, R.id.rl_register_invite_code, "field 'mRlInvite'");
      view = finder.findRequiredView(source, R.id.register_invite_code_EditText, "field 'mEtInvite'");
      target.mEtInvite = finder.castView(view, R.id.register_invite_code_EditText, "field 'mEtInvite'");
      view = finder.findRequiredView(source, R.id.register_submit_Button, "field 'mBtnRegister'");
      target.mBtnRegister = finder.castView(view, R.id.register_submit_Button, "field 'mBtnRegister'");
      view = finder.findRequiredView(source, R.id.tv_register_tongyi, "field 'mTvTongyi'");
      target.mTvTongyi = finder.castView(view, R.id.tv_register_tongyi, "field 'mTvTongyi'");
    }

    /**
     * Nulling each field drops the activity's references to its views. Listeners set on those
     * views are not removed here.
     */
    @Override
    public void unbind(T target) {
      target.mIvReturn = null;
      target.mEtPhone = null;
      target.mEtVCode = null;
      target.mBtnGetVCode = null;
      target.mEtPwd = null;
      target.mCbPwd = null;
      target.mRlInvite = null;
      target.mEtInvite = null;
      target.mBtnRegister = null;
      target.mTvTongyi = null;
    }
  }
