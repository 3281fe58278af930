/*
 * Connects each view field of PersonalFragment to the view with the matching layout id, and later
 * lets go of those views. bind looks each view up in the given source through the ButterKnife
 * Finder and casts it to the field's declared type. unbind sets the same fields back to null. The
 * ButterKnife.bind call in PersonalFragment.onCreateView is what drives bind, so the fragment's
 * fields can only be used after that call and before unbind.
 */
package com.prisano.lxm.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * The type bound lets this binder serve PersonalFragment and its subclasses. It assigns the fields
 * directly, which works because they are package-private or protected and this class shares their
 * package.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in; here it is the inflated root view handed to
   * ButterKnife.bind. Every lookup is required, so a missing id aborts the bind with an exception
   * naming the quoted field. Fields assigned before that point stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup. The quoted description only appears in
    // the error message when the lookup or the cast fails.
    view = finder.findRequiredView(source, R.id.user_center_avatar_ImageView, "field 'avatarImageView'");
    // castView converts the found view to the field's type, a CircleImageView for this field. A
    // layout that declares another widget class under this id fails at the cast instead of leaving
    // a wrongly typed field.
    target.avatarImageView = finder.castView(view, R.id.user_center_avatar_ImageView, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.user_center_user_lv_RelativeLayout, "field 'lv_RelativeLayout'");
    target.lv_RelativeLayout = finder.castView(view, R.id.user_center_user_lv_RelativeLayout, "field 'lv_RelativeLayout'");
    view = finder.findRequiredView(source, R.id.user_center_user_set_RelativeLayout, "field 'set_RelativeLayout'");
    target.set_RelativeLayout = finder.castView(view, R.id.user_center_user_set_RelativeLayout, "field 'set_RelativeLayout'");
    view = finder.findRequiredView(source, R.id.user_center_user_feedback_RelativeLayout, "field 'feedback_RelativeLayout'");
    target.feedback_RelativeLayout = finder.castView(view, R.id.user_center_user_feedback_RelativeLayout, "field 'feedback_RelativeLayout'");
    view = finder.findRequiredView(source, R.id.user_center_user_score_RelativeLayout, "field 'score_RelativeLayout'");
    target.score_RelativeLayout = finder.castView(view, R.id.user_center_user_score_RelativeLayout, "field 'score_RelativeLayout'");
    view = finder.findRequiredView(source, R.id.user_center_user_about_RelativeLayout, "field 'about_RelativeLayout'");
    target.about_RelativeLayout = finder.castView(view, R.id.user_center_user_about_RelativeLayout, "field 'about_RelativeLayout'");
    view = finder.findRequiredView(source, R.id.user_startlive_RelativeLayout, "field 'startlive_RelativeLayout'");
    target.startlive_RelativeLayout = finder.castView(view, R.id.user_startlive_RelativeLayout, "field 'startlive_RelativeLayout'");
    view = finder.findRequiredView(source, R.id.editIv, "field 'editIv'");
    target.editIv = finder.castView(view, R.id.editIv, "field 'editIv'");
    view = finder.findRequiredView(source, R.id.diamond_layout, "field 'diamond_layout'");
    target.diamond_layout = finder.castView(view, R.id.diamond_layout, "field 'diamond_layout'");
    view = finder.findRequiredView(source, R.id.user_login_Button, "field 'toLoginButton'");
    target.toLoginButton = finder.castView(view, R.id.user_login_Button, "field 'toLoginButton'");
    view = finder.findRequiredView(source, R.id.user_center_name_TextView, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.user_center_name_TextView, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.user_center_sex_ImageView, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.user_center_sex_ImageView, "field 'mIvSex'");
    view = finder.findRequiredView(source, R.id.user_center_lv_ImageView, "field 'LVImageView'");
    target.LVImageView = finder.castView(view, R.id.user_center_lv_ImageView, "field 'LVImageView'");
    view = finder.findRequiredView(source, R.id.user_center_constellation_TextView, "field 'constellationTextView'");
    target.constellationTextView = finder.castView(view, R.id.user_center_constellation_TextView, "field 'constellationTextView'");
    view = finder.findRequiredView(source, R.id.title_IM_count_RelativeLayout, "field 'userIMHotRelativeLayout'");
    target.userIMHotRelativeLayout = finder.castView(view, R.id.title_IM_count_RelativeLayout, "field 'userIMHotRelativeLayout'");
    view = finder.findRequiredView(source, R.id.user_home_red_dot_ImageView, "field 'userHomeHotImageView'");
    target.userHomeHotImageView = finder.castView(view, R.id.user_home_red_dot_ImageView, "field 'userHomeHotImageView'");
    view = finder.findRequiredView(source, R.id.diamondTv, "field 'diamondTv'");
    target.diamondTv = finder.castView(view, R.id.diamondTv, "field 'diamondTv'");
    view = finder.findRequiredView(source, R.id.user_center_user_message_RelativeLayout, "field 'messageLayout'");
    target.messageLayout = finder.castView(view, R.id.user_center_user_message_RelativeLayout, "field 'messageLayout'");
    view = finder.findRequiredView(source, R.id.invitationLayout, "field 'invitationLayout'");
    target.invitationLayout = finder.castView(view, R.id.invitationLayout, "field 'invitationLayout'");
    view = finder.findRequiredView(source, R.id.tieziTv, "field 'tieziTv'");
    target.tieziTv = finder.castView(view, R.id.tieziTv, "field 'tieziTv'");
    view = finder.findRequiredView(source, R.id.messageTv, "field 'messageTv'");
    target.messageTv = finder.castView(view, R.id.messageTv, "field 'messageTv'");
    // rl_my_coupon is protected in the fragment, unlike the others, but is bound the same way.
    view = finder.findRequiredView(source, R.id.user_center_user_coupon, "field 'rl_my_coupon'");
    target.rl_my_coupon = finder.castView(view, R.id.user_center_user_coupon, "field 'rl_my_coupon'");
  }

  /**
   * Clears every field that bind assigned, so the fragment no longer holds the views. Fragment
   * code that dereferences these fields must not run after this, or it hits a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.avatarImageView = null;
    target.scrollView = null;
    target.lv_RelativeLayout = null;
    target.set_RelativeLayout = null;
    target.feedback_RelativeLayout = null;
    target.score_RelativeLayout = null;
    target.about_RelativeLayout = null;
    target.startlive_RelativeLayout = null;
    target.editIv = null;
    target.diamond_layout = null;
    target.toLoginButton = null;
    target.nameTv = null;
    target.mIvSex = null;
    target.LVImageView = null;
    target.constellationTextView = null;
    target.userIMHotRelativeLayout = null;
    target.userHomeHotImageView = null;
    target.diamondTv = null;
    target.messageLayout = null;
    target.invitationLayout = null;
    target.tieziTv = null;
    target.messageTv = null;
    target.rl_my_coupon = null;
  }
}
