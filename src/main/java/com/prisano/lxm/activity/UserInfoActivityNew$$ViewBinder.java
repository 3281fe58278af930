/*
 * Connects the activity's view fields to the views of its inflated layout and later disconnects
 * them. bind receives a finder and a source, looks up one layout id per field, casts each view to
 * the field's type and assigns it. unbind sets the same eighteen fields back to null.
 * ButterKnife.bind(this) in the activity's onCreate reaches this class, so the layout must be set
 * before that call. Each field it writes must also stay visible to this package.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.progress.AdhesionHorizontalLoader;

/**
 * The type bound T accepts the activity or any subclass of it, so subclasses reuse the same field
 * wiring.
 */
public class UserInfoActivityNew$$ViewBinder<T extends UserInfoActivityNew> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two calls in a fixed pattern. findRequiredView fails at once if the id is
     * absent from the source. castView converts the result to the field's declared type and uses
     * the quoted description to name the field in the error if the cast does not fit. Because
     * every view is required, removing any of these ids from the layout makes binding throw
     * instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
        target.mIvReturn = finder.castView(view, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
        view = finder.findRequiredView(source, R.id.info_nickname_et, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.info_nickname_et, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.user_center_info_avatarImageView, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.user_center_info_avatarImageView, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.user_center_info_avatar_RelativeLayout, "field 'mRlAvatar'");
        target.mRlAvatar = finder.castView(view, R.id.user_center_info_avatar_RelativeLayout, "field 'mRlAvatar'");
        view = finder.findRequiredView(source, R.id.user_center_info_name_RelativeLayout, "field 'mRlNickName'");
        target.mRlNickName = finder.castView(view, R.id.user_center_info_name_RelativeLayout, "field 'mRlNickName'");
        view = finder.findRequiredView(source, R.id.user_center_info_sex_RelativeLayout, "field 'mRlSex'");
        target.mRlSex = finder.castView(view, R.id.user_center_info_sex_RelativeLayout, "field 'mRlSex'");
        view = finder.findRequiredView(source, R.id.user_center_info_born_RelativeLayout, "field 'mRlBornTime'");
        target.mRlBornTime = finder.castView(view, R.id.user_center_info_born_RelativeLayout, "field 'mRlBornTime'");
        view = finder.findRequiredView(source, R.id.user_center_info_born_TextView, "field 'mTvBornTime'");
        target.mTvBornTime = finder.castView(view, R.id.user_center_info_born_TextView, "field 'mTvBornTime'");
        view = finder.findRequiredView(source, R.id.user_center_info_born_address_RelativeLayout, "field 'mRlBornCity'");
        target.mRlBornCity = finder.castView(view, R.id.user_center_info_born_address_RelativeLayout, "field 'mRlBornCity'");
        view = finder.findRequiredView(source, R.id.user_center_info_born_address_TextView, "field 'mTvBornCity'");
        target.mTvBornCity = finder.castView(view, R.id.user_center_info_born_address_TextView, "field 'mTvBornCity'");
        view = finder.findRequiredView(source, R.id.user_center_info_region_RelativeLayout, "field 'mRlLiveCity'");
        target.mRlLiveCity = finder.castView(view, R.id.user_center_info_region_RelativeLayout, "field 'mRlLiveCity'");
        view = finder.findRequiredView(source, R.id.sign_rl, "field 'mRlSingn'");
        target.mRlSingn = finder.castView(view, R.id.sign_rl, "field 'mRlSingn'");
        view = finder.findRequiredView(source, R.id.user_center_info_region_TextView, "field 'mTvLiveCity'");
        target.mTvLiveCity = finder.castView(view, R.id.user_center_info_region_TextView, "field 'mTvLiveCity'");
        view = finder.findRequiredView(source, R.id.ll_parent, "field 'mParent'");
        target.mParent = finder.castView(view, R.id.ll_parent, "field 'mParent'");
        view = finder.findRequiredView(source, R.id.sign, "field 'mEtSign'");
        target.mEtSign = finder.castView(view, R.id.sign, "field 'mEtSign'");
        // The field is typed TextView, so the view found at register_sex_LinearLayout must be a
        // TextView for this cast to pass.
        view = finder.findRequiredView(source, R.id.register_sex_LinearLayout, "field 'mTvSelectSex'");
        target.mTvSelectSex = finder.castView(view, R.id.register_sex_LinearLayout, "field 'mTvSelectSex'");
        view = finder.findRequiredView(source, R.id.tv_view, "field 'mTvView'");
        target.mTvView = finder.castView(view, R.id.tv_view, "field 'mTvView'");
        // mLoading has package visibility in the activity; the direct assignment compiles only
        // because this class is in the same package.
        view = finder.findRequiredView(source, R.id.base_loading, "field 'mLoading'");
        target.mLoading = finder.castView(view, R.id.base_loading, "field 'mLoading'");
    }

    /**
     * Clears the same set of fields that bind filled, so the views can be released. After this,
     * any use of these fields in the target sees null.
     */
    @Override
    public void unbind(T target) {
        target.mIvReturn = null;
        target.mEtName = null;
        target.mIvAvatar = null;
        target.mRlAvatar = null;
        target.mRlNickName = null;
        target.mRlSex = null;
        target.mRlBornTime = null;
        target.mTvBornTime = null;
        target.mRlBornCity = null;
        target.mTvBornCity = null;
        target.mRlLiveCity = null;
        target.mRlSingn = null;
        target.mTvLiveCity = null;
        target.mParent = null;
        target.mEtSign = null;
        target.mTvSelectSex = null;
        target.mTvView = null;
        target.mLoading = null;
    }
}
