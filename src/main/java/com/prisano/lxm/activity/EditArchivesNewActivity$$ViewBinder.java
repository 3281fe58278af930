/*
 * Wires the views of the edit-archive layout into EditArchivesNewActivity's fields, and clears
 * them again. bind looks up each id in source through the finder, which fails if a required view
 * is missing, then casts it to the field's type. unbind nulls the same sixteen fields so the
 * activity no longer keeps references to its views.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

/**
 * Generic in T, so this binder also serves subclasses of the activity, which inherit these
 * protected fields.
 */
public class EditArchivesNewActivity$$ViewBinder<T extends EditArchivesNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The layout id ll_edit_ame fills the field ll_edit_name; the quoted text only appears in
        // the error message when the lookup or the cast fails.
        view = finder.findRequiredView(source, R.id.ll_edit_ame, "field 'll_edit_name'");
        target.ll_edit_name = (LinearLayout) finder.castView(view, R.id.ll_edit_ame, "field 'll_edit_name'");
        view = finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex'");
        target.ll_sex = (LinearLayout) finder.castView(view, R.id.ll_sex, "field 'll_sex'");
        view = finder.findRequiredView(source, R.id.ll_bron_time, "field 'll_bron_time'");
        target.ll_bron_time = (LinearLayout) finder.castView(view, R.id.ll_bron_time, "field 'll_bron_time'");
        view = finder.findRequiredView(source, R.id.ll_bron_ad, "field 'll_bron_ad'");
        target.ll_bron_ad = (LinearLayout) finder.castView(view, R.id.ll_bron_ad, "field 'll_bron_ad'");
        view = finder.findRequiredView(source, R.id.ll_current_ad, "field 'll_current_ad'");
        target.ll_current_ad = (LinearLayout) finder.castView(view, R.id.ll_current_ad, "field 'll_current_ad'");
        view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login'");
        target.ll_login = (LinearLayout) finder.castView(view, R.id.ll_login, "field 'll_login'");
        // The id rl_im_logo fills rl_loginIm, the avatar area that opens the gallery when tapped.
        view = finder.findRequiredView(source, R.id.rl_im_logo, "field 'rl_loginIm'");
        target.rl_loginIm = (RelativeLayout) finder.castView(view, R.id.rl_im_logo, "field 'rl_loginIm'");
        view = finder.findRequiredView(source, R.id.headIv, "field 'headIv'");
        target.headIv = (CircleImageView) finder.castView(view, R.id.headIv, "field 'headIv'");
        view = finder.findRequiredView(source, R.id.nameEt, "field 'nameEt'");
        target.nameEt = (TextView) finder.castView(view, R.id.nameEt, "field 'nameEt'");
        view = finder.findRequiredView(source, R.id.sexTv, "field 'sexTv'");
        target.sexTv = (TextView) finder.castView(view, R.id.sexTv, "field 'sexTv'");
        view = finder.findRequiredView(source, R.id.birthdayTv, "field 'birthdayTv'");
        target.birthdayTv = (TextView) finder.castView(view, R.id.birthdayTv, "field 'birthdayTv'");
        // sureTv is cast to ImageView rather than TextView, to match the field's declared type;
        // the activity swaps its image to show whether saving is enabled.
        view = finder.findRequiredView(source, R.id.sureTv, "field 'sureTv'");
        target.sureTv = (ImageView) finder.castView(view, R.id.sureTv, "field 'sureTv'");
        view = finder.findRequiredView(source, R.id.birthday_placeTv, "field 'birthday_placeTv'");
        target.birthday_placeTv = (TextView) finder.castView(view, R.id.birthday_placeTv, "field 'birthday_placeTv'");
        // The id tv_login fills the field login, and ed_guid below fills tv_guid, so field names
        // and ids differ here.
        view = finder.findRequiredView(source, R.id.tv_login, "field 'login'");
        target.login = (TextView) finder.castView(view, R.id.tv_login, "field 'login'");
        view = finder.findRequiredView(source, R.id.live_placeTv, "field 'live_placeTv'");
        target.live_placeTv = (TextView) finder.castView(view, R.id.live_placeTv, "field 'live_placeTv'");
        view = finder.findRequiredView(source, R.id.ed_guid, "field 'tv_guid'");
        target.tv_guid = (TextView) finder.castView(view, R.id.ed_guid, "field 'tv_guid'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set, in the same order, so no view is kept after unbinding.
        target.ll_edit_name = null;
        target.ll_sex = null;
        target.ll_bron_time = null;
        target.ll_bron_ad = null;
        target.ll_current_ad = null;
        target.ll_login = null;
        target.rl_loginIm = null;
        target.headIv = null;
        target.nameEt = null;
        target.sexTv = null;
        target.birthdayTv = null;
        target.sureTv = null;
        target.birthday_placeTv = null;
        target.login = null;
        target.live_placeTv = null;
        target.tv_guid = null;
    }
}
