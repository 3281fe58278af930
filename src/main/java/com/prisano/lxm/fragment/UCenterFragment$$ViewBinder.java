/*
 * Wires UCenterFragment's annotated view fields and its single click handler to the views of an
 * inflated layout, and undoes the field assignments on unbind. bind looks up each id through the
 * ButterKnife Finder against source, casts it to the field's declared type and stores it on
 * target. For clickable ids it also attaches a listener that forwards the clicked view to
 * target.click, which tells the views apart by id. unbind clears the same nineteen fields that
 * bind assigns, so the fragment holds no view references after its view is gone.
 */
package com.prisano.lxm.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prisano.lxm.R;

/**
 * Generic over UCenterFragment and its subclasses, so one binder serves any subtype; the fields it
 * writes cannot be private in the fragment because this class assigns them directly from the same
 * package.
 */
public class UCenterFragment$$ViewBinder<T extends UCenterFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root the Finder searches. Each findRequiredView throws an exception quoting
     * its description string when the id is absent, so every id below must exist in the bound
     * layout, or binding stops at the first missing one.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // lineView is declared as a plain View, so it is assigned without castView.
        view = finder.findRequiredView(source, R.id.user_center_user_home_View, "field 'lineView'");
        target.lineView = view;
        // The description names both a field and a method because this view serves both; castView
        // then checks the found view against the declared CircleImageView type and throws on a
        // mismatch.
        view = finder.findRequiredView(source, R.id.user_center_avatar_ImageView, "field 'avatarImageView' and method 'click'");
        target.avatarImageView = finder.castView(view, R.id.user_center_avatar_ImageView, "field 'avatarImageView'");
        // A DebouncingOnClickListener ignores further clicks on any view bound this way until a
        // runnable posted after the accepted click has run. The captured target is why bind's
        // parameters are declared final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // Every clickable view forwards to this same handler; routing by view id happens
                // inside target.click.
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_name_TextView, "field 'userNameTextView'");
        target.userNameTextView = finder.castView(view, R.id.user_center_name_TextView, "field 'userNameTextView'");
        view = finder.findRequiredView(source, R.id.user_center_constellation_TextView, "field 'constellationTextView'");
        target.constellationTextView = finder.castView(view, R.id.user_center_constellation_TextView, "field 'constellationTextView'");
        // castView succeeds here only if the view behind this id is a LinearLayout, the type
        // declared on the fragment field, whatever the id's wording suggests.
        view = finder.findRequiredView(source, R.id.user_center_user_message_RelativeLayout, "field 'userMessageRelativeLayout' and method 'click'");
        target.userMessageRelativeLayout = finder.castView(view, R.id.user_center_user_message_RelativeLayout, "field 'userMessageRelativeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_user_home_RelativeLayout, "field 'userHomeRelativeLayout' and method 'click'");
        target.userHomeRelativeLayout = finder.castView(view, R.id.user_center_user_home_RelativeLayout, "field 'userHomeRelativeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_user_lv_RelativeLayout, "field 'userLVRelativeLayout' and method 'click'");
        target.userLVRelativeLayout = finder.castView(view, R.id.user_center_user_lv_RelativeLayout, "field 'userLVRelativeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_user_paylist_RelativeLayout, "field 'mPayListRelativeLayout' and method 'click'");
        target.mPayListRelativeLayout = finder.castView(view, R.id.user_center_user_paylist_RelativeLayout, "field 'mPayListRelativeLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_editor_ImageView, "field 'editorImageView' and method 'click'");
        target.editorImageView = finder.castView(view, R.id.user_center_editor_ImageView, "field 'editorImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_lv_ImageView, "field 'LVImageView'");
        target.LVImageView = finder.castView(view, R.id.user_center_lv_ImageView, "field 'LVImageView'");
        view = finder.findRequiredView(source, R.id.title_IM_count_RelativeLayout, "field 'userIMHotRelativeLayout'");
        target.userIMHotRelativeLayout = finder.castView(view, R.id.title_IM_count_RelativeLayout, "field 'userIMHotRelativeLayout'");
        view = finder.findRequiredView(source, R.id.title_IM_count_TextView, "field 'userIMCountTextView'");
        target.userIMCountTextView = finder.castView(view, R.id.title_IM_count_TextView, "field 'userIMCountTextView'");
        view = finder.findRequiredView(source, R.id.user_home_red_dot_ImageView, "field 'userHomeHotImageView'");
        target.userHomeHotImageView = finder.castView(view, R.id.user_home_red_dot_ImageView, "field 'userHomeHotImageView'");
        view = finder.findRequiredView(source, R.id.user_login_Button, "field 'toLoginButton' and method 'click'");
        target.toLoginButton = finder.castView(view, R.id.user_login_Button, "field 'toLoginButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_sex_ImageView, "field 'mIvSex'");
        target.mIvSex = finder.castView(view, R.id.user_center_sex_ImageView, "field 'mIvSex'");
        view = finder.findRequiredView(source, R.id.live_layout, "field 'live_layout' and method 'click'");
        target.live_layout = finder.castView(view, R.id.live_layout, "field 'live_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.live_margin_tv, "field 'live_margin_tv'");
        target.live_margin_tv = finder.castView(view, R.id.live_margin_tv, "field 'live_margin_tv'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.editIv, "field 'editIv'");
        target.editIv = finder.castView(view, R.id.editIv, "field 'editIv'");
        // The last four ids are bound for clicks only; with no field to assign, unbind has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.user_center_user_set_RelativeLayout, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_user_feedback_RelativeLayout, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.diamond_layout, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_center_user_about_RelativeLayout, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Only the field references are set to null; the click listeners attached in bind are left on
     * the views. target must be the instance that was passed to bind.
     */
    @Override public void unbind(T target) {
        target.lineView = null;
        target.avatarImageView = null;
        target.userNameTextView = null;
        target.constellationTextView = null;
        target.userMessageRelativeLayout = null;
        target.userHomeRelativeLayout = null;
        target.userLVRelativeLayout = null;
        target.mPayListRelativeLayout = null;
        target.editorImageView = null;
        target.LVImageView = null;
        target.userIMHotRelativeLayout = null;
        target.userIMCountTextView = null;
        target.userHomeHotImageView = null;
        target.toLoginButton = null;
        target.mIvSex = null;
        target.live_layout = null;
        target.live_margin_tv = null;
        target.scrollView = null;
        target.editIv = null;
    }
}
