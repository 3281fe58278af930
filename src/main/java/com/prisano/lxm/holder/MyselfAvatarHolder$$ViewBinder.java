/*
 * Fills and clears the seven view fields of a MyselfAvatarHolder. bind finds each id in source
 * through ButterKnife's Finder, which fails on a missing required view, and casts the view to the
 * field's type. unbind nulls the same seven fields.
 */
package com.prisano.lxm.holder;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * The type bound lets subclasses of MyselfAvatarHolder use this binder.
 */
public class MyselfAvatarHolder$$ViewBinder<T extends MyselfAvatarHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.myself_des_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.myself_des_viewpager, "field 'mViewPager'");
        // The RelativeLayout with id myself_avatar_rl goes into mIvShowMenu, whose clicks
        // MyselfAvatarHolder uses to toggle the sliding menu.
        view = finder.findRequiredView(source, R.id.myself_avatar_rl, "field 'mIvShowMenu'");
        target.mIvShowMenu = finder.castView(view, R.id.myself_avatar_rl, "field 'mIvShowMenu'");
        view = finder.findRequiredView(source, R.id.myself_avatar_edit, "field 'mIvEdit'");
        target.mIvEdit = finder.castView(view, R.id.myself_avatar_edit, "field 'mIvEdit'");
        view = finder.findRequiredView(source, R.id.myself_avatar_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.myself_avatar_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.myself_avatar_sex, "field 'mIvSex'");
        target.mIvSex = finder.castView(view, R.id.myself_avatar_sex, "field 'mIvSex'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin'");
        target.mBtnLogin = finder.castView(view, R.id.btn_login, "field 'mBtnLogin'");
        view = finder.findRequiredView(source, R.id.myself_avatar_menu, "field 'mIvMenu'");
        target.mIvMenu = finder.castView(view, R.id.myself_avatar_menu, "field 'mIvMenu'");
    }

    /**
     * Releases the bound views; the holder must be bound again before these fields are read.
     */
    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.mIvShowMenu = null;
        target.mIvEdit = null;
        target.mTvName = null;
        target.mIvSex = null;
        target.mBtnLogin = null;
        target.mIvMenu = null;
    }
}
