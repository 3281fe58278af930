/*
 * Wires the eight view fields of CompleteInfoActivity to the views of its layout, and clears them
 * again. bind looks up each view by id in source through the Finder, passing the quoted field
 * description for the Finder's error if the view is absent. It then casts the view to the field's
 * declared type. unbind sets the same eight fields back to null so the activity stops holding its
 * views.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class CompleteInfoActivity$$ViewBinder<T extends CompleteInfoActivity> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Reused for every lookup, and each find is followed at once by its cast and assignment.
        View view;
        view = finder.findRequiredView(source, R.id.register_sex_LinearLayout, "field 'mRgSex'");
        target.mRgSex = finder.castView(view, R.id.register_sex_LinearLayout, "field 'mRgSex'");
        view = finder.findRequiredView(source, R.id.register_to_next_TextView, "field 'mTvNext'");
        target.mTvNext = finder.castView(view, R.id.register_to_next_TextView, "field 'mTvNext'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view = finder.findRequiredView(source, R.id.register_avatar_ImageView, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view,R.id.register_avatar_ImageView,"field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.register_nickname_EditText, "field 'mEtNickName'");
        target.mEtNickName = finder.castView(view,R.id.register_nickname_EditText,"field 'mEtNickName'");
        view = finder.findRequiredView(source, R.id.tv_choose_born_date, "field 'mTvChooseDate'");
        target.mTvChooseDate = finder.castView(view,R.id.tv_choose_born_date,"field 'mTvChooseDate'");
        view = finder.findRequiredView(source, R.id.register_born_TextView, "field 'mTvBornTime'");
        target.mTvBornTime = finder.castView(view,R.id.register_born_TextView,"field 'mTvBornTime'");
        view = finder.findRequiredView(source, R.id.register_born_RelativeLayout, "field 'mRlBornTime'");
        target.mRlBornTime = finder.castView(view,R.id.register_born_RelativeLayout,"field 'mRlBornTime'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields assigned in bind, so a field added there needs a matching line
        // here.
        target.mRgSex=null;
        target.mTvNext=null;
        target.mBtnSubmit=null;
        target.mIvAvatar=null;
        target.mEtNickName=null;
        target.mTvChooseDate=null;
        target.mTvBornTime=null;
        target.mRlBornTime=null;
    }
}
