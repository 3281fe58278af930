/*
 * Connects the dialog's fourteen view fields to views in its inflated layout, and later clears
 * them. bind looks up each view by resource id in the source through the Finder and casts it to
 * the field's declared type. unbind sets the same fields back to null. The quoted text passed with
 * each lookup names the field for the Finder's failure message when a view cannot be found or
 * cast.
 */
package com.prisano.lxm.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * The type parameter accepts WriteInfoDialog or any subclass, so one binder fills the inherited
 * protected fields for all of them.
 */
public class WriteInfoDialog$$ViewBinder<T extends WriteInfoDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for each lookup. The typed result lands in the field
        // through castView, whose return type is inferred from the field being assigned.
        View view;
        view = finder.findRequiredView(source, R.id.item_popup_window_name_EditText, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.item_popup_window_name_EditText, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.item_popup_window_born_RelativeLayout, "field 'mRlBirthday'");
        target.mRlBirthday = finder.castView(view, R.id.item_popup_window_born_RelativeLayout, "field 'mRlBirthday'");
        view = finder.findRequiredView(source, R.id.item_popup_window_born_TextView, "field 'mTvBirthday'");
        target.mTvBirthday = finder.castView(view, R.id.item_popup_window_born_TextView, "field 'mTvBirthday'");
        view = finder.findRequiredView(source, R.id.item_popup_window_sex_RelativeLayout, "field 'mRlSex'");
        target.mRlSex = finder.castView(view, R.id.item_popup_window_sex_RelativeLayout, "field 'mRlSex'");
        view = finder.findRequiredView(source, R.id.item_popup_window_sex_TextView, "field 'mTvSex'");
        target.mTvSex = finder.castView(view, R.id.item_popup_window_sex_TextView, "field 'mTvSex'");
        view = finder.findRequiredView(source, R.id.item_popup_window_address_RelativeLayout, "field 'mRlBornCity'");
        target.mRlBornCity = finder.castView(view, R.id.item_popup_window_address_RelativeLayout, "field 'mRlBornCity'");
        view = finder.findRequiredView(source, R.id.item_popup_window_address_TextView, "field 'mTvBornCity'");
        target.mTvBornCity = finder.castView(view, R.id.item_popup_window_address_TextView, "field 'mTvBornCity'");
        view = finder.findRequiredView(source, R.id.item_popup_window_register_RelativeLayout, "field 'mRlLiveCity'");
        target.mRlLiveCity = finder.castView(view, R.id.item_popup_window_register_RelativeLayout, "field 'mRlLiveCity'");
        view = finder.findRequiredView(source, R.id.item_popup_window_register_TextView, "field 'mTvLiveCity'");
        target.mTvLiveCity = finder.castView(view, R.id.item_popup_window_register_TextView, "field 'mTvLiveCity'");
        view = finder.findRequiredView(source, R.id.item_popup_window_phone_EditText, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.item_popup_window_phone_EditText, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.item_popup_window_join_Button, "field 'mBtnSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.item_popup_window_join_Button, "field 'mBtnSubmit'");
        view = finder.findRequiredView(source, R.id.get_vcode_Button, "field 'get_vcode_Button'");
        target.get_vcode_Button = finder.castView(view, R.id.get_vcode_Button, "field 'get_vcode_Button'");
        view = finder.findRequiredView(source, R.id.input_code_EditText, "field 'input_code_EditText'");
        target.input_code_EditText = finder.castView(view, R.id.input_code_EditText, "field 'input_code_EditText'");
        view = finder.findRequiredView(source, R.id.rl_confirmnum, "field 'rl_confirmnum'");
        target.rl_confirmnum = finder.castView(view, R.id.rl_confirmnum, "field 'rl_confirmnum'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, any listener or posted runnable that still touches these fields would see
        // null, so unbind belongs after the dialog's views are no longer used.
        target.mEtName = null;
        target.mRlBirthday = null;
        target.mTvBirthday = null;
        target.mRlSex = null;
        target.mTvSex = null;
        target.mRlBornCity = null;
        target.mTvBornCity = null;
        target.mRlLiveCity = null;
        target.mTvLiveCity = null;
        target.mEtPhone = null;
        target.mBtnSubmit = null;
        target.get_vcode_Button = null;
        target.input_code_EditText = null;
        target.rl_confirmnum = null;
    }
}
