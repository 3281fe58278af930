/*
 * Wires the seven view fields of a FindPwdActivity to views in its layout and later clears them.
 * ButterKnife.bind on the activity calls bind once the layout is set, and unbind resets the same
 * fields. The ids here match the @Bind annotations on the fields, so both places must change
 * together.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class FindPwdActivity$$ViewBinder<T extends FindPwdActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps: findRequiredView looks the id up in the source and fails with
     * the quoted field name if it is absent, and castView converts the view to the field's
     * declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
        target.mIvReturn = finder.castView(view, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
        view = finder.findRequiredView(source, R.id.find_passwd_vcode_Button, "field 'mBtnGetVCode'");
        target.mBtnGetVCode = finder.castView(view, R.id.find_passwd_vcode_Button, "field 'mBtnGetVCode'");
        view = finder.findRequiredView(source, R.id.find_passwd_phone_EditText, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.find_passwd_phone_EditText, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.find_passwd_vcode_EditText, "field 'mEtVCode'");
        target.mEtVCode = finder.castView(view, R.id.find_passwd_vcode_EditText, "field 'mEtVCode'");
        view = finder.findRequiredView(source, R.id.find_passwd__EditText, "field 'mEtNewPwd'");
        target.mEtNewPwd = finder.castView(view, R.id.find_passwd__EditText, "field 'mEtNewPwd'");
        view = finder.findRequiredView(source, R.id.find_passwd_submit_Button, "field 'mBtnReset'");
        target.mBtnReset = finder.castView(view, R.id.find_passwd_submit_Button, "field 'mBtnReset'");
        view = finder.findRequiredView(source, R.id.find_passwd__again_EditText, "field 'mEtNewPwdAgain'");
        target.mEtNewPwdAgain = finder.castView(view, R.id.find_passwd__again_EditText, "field 'mEtNewPwdAgain'");
    }

    /**
     * Nulls every field bound above so the activity no longer refers to its views.
     */
    @Override public void unbind(T target) {
        target.mIvReturn = null;
        target.mBtnGetVCode = null;
        target.mEtPhone = null;
        target.mEtVCode = null;
        target.mEtNewPwd = null;
        target.mBtnReset = null;
        target.mEtNewPwdAgain = null;
    }
}
