/*
 * Generated ButterKnife binder that copies each view the activity needs from the inflated layout
 * into that activity's fields, and clears them again. bind pairs every resource id with one field
 * name and goes through the Finder twice per field: once to look the view up, once to cast it to
 * the field's declared type. unbind sets the same fields to null. Each @Bind field in
 * LoveEditArchivesActivity needs a matching lookup here and a matching null-out in unbind.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

/**
 * The type bound to LoveEditArchivesActivity lets this binder write the activity's protected
 * fields directly, since both classes sit in the same package.
 */
public class LoveEditArchivesActivity$$ViewBinder<T extends LoveEditArchivesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once the layout is set. source is what the Finder searches for the ids, here the activity
   * itself. The quoted field name in each call only ends up in ButterKnife's error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated layout. A layout that drops
    // any of these ids fails here, not later at first use.
    view = finder.findRequiredView(source, R.id.love_edit_girl, "field 'editGril'");
    // castView casts to whatever the target field expects, so editGril receives an ImageView. A
    // different widget type under this id in the layout fails at this cast.
    target.editGril = finder.castView(view, R.id.love_edit_girl, "field 'editGril'");
    view = finder.findRequiredView(source, R.id.love_edit_boy, "field 'editBoy'");
    target.editBoy = finder.castView(view, R.id.love_edit_boy, "field 'editBoy'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'love_scroll_view'");
    target.love_scroll_view = finder.castView(view, R.id.scroll_view, "field 'love_scroll_view'");
    view = finder.findRequiredView(source, R.id.love_return, "field 'imReturn'");
    target.imReturn = finder.castView(view, R.id.love_return, "field 'imReturn'");
    view = finder.findRequiredView(source, R.id.ll_edit_name, "field 'llFristName'");
    target.llFristName = finder.castView(view, R.id.ll_edit_name, "field 'llFristName'");
    // The field really is spelled heead1, and the activity code uses that spelling, so any rename
    // must change both files.
    view = finder.findRequiredView(source, R.id.headIv1, "field 'heead1'");
    target.heead1 = finder.castView(view, R.id.headIv1, "field 'heead1'");
    view = finder.findRequiredView(source, R.id.nametv1, "field 'nametv1'");
    target.nametv1 = finder.castView(view, R.id.nametv1, "field 'nametv1'");
    view = finder.findRequiredView(source, R.id.sexTv1, "field 'sexTv1'");
    target.sexTv1 = finder.castView(view, R.id.sexTv1, "field 'sexTv1'");
    view = finder.findRequiredView(source, R.id.birthdayTv1, "field 'birthdayTv1'");
    target.birthdayTv1 = finder.castView(view, R.id.birthdayTv1, "field 'birthdayTv1'");
    view = finder.findRequiredView(source, R.id.birthday_placeTv1, "field 'birthday_placeTv1'");
    target.birthday_placeTv1 = finder.castView(view, R.id.birthday_placeTv1, "field 'birthday_placeTv1'");
    view = finder.findRequiredView(source, R.id.live_placeTv1, "field 'live_placeTv1'");
    target.live_placeTv1 = finder.castView(view, R.id.live_placeTv1, "field 'live_placeTv1'");
    view = finder.findRequiredView(source, R.id.love_to_next1, "field 'love_to_next1'");
    target.love_to_next1 = finder.castView(view, R.id.love_to_next1, "field 'love_to_next1'");
    view = finder.findRequiredView(source, R.id.love_to_next2, "field 'love_to_next2'");
    target.love_to_next2 = finder.castView(view, R.id.love_to_next2, "field 'love_to_next2'");
    view = finder.findRequiredView(source, R.id.love_tonext_aixin, "field 'love_tonext_aixin'");
    target.love_tonext_aixin = finder.castView(view, R.id.love_tonext_aixin, "field 'love_tonext_aixin'");
    view = finder.findRequiredView(source, R.id.headIv2, "field 'headIv2'");
    target.headIv2 = finder.castView(view, R.id.headIv2, "field 'headIv2'");
    view = finder.findRequiredView(source, R.id.nametv2, "field 'nametv2'");
    target.nametv2 = finder.castView(view, R.id.nametv2, "field 'nametv2'");
    view = finder.findRequiredView(source, R.id.sexTv2, "field 'sexTv2'");
    target.sexTv2 = finder.castView(view, R.id.sexTv2, "field 'sexTv2'");
    view = finder.findRequiredView(source, R.id.birthdayTv2, "field 'birthdayTv2'");
    target.birthdayTv2 = finder.castView(view, R.id.birthdayTv2, "field 'birthdayTv2'");
    view = finder.findRequiredView(source, R.id.live_placeTv2, "field 'live_placeTv2'");
    target.live_placeTv2 = finder.castView(view, R.id.live_placeTv2, "field 'live_placeTv2'");
    view = finder.findRequiredView(source, R.id.birthday_placeTv2, "field 'birthday_placeTv2'");
    target.birthday_placeTv2 = finder.castView(view, R.id.birthday_placeTv2, "field 'birthday_placeTv2'");
    view = finder.findRequiredView(source, R.id.ll_edit_secondname, "field 'llSecondName'");
    target.llSecondName = finder.castView(view, R.id.ll_edit_secondname, "field 'llSecondName'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex'");
    target.ll_sex = finder.castView(view, R.id.ll_sex, "field 'll_sex'");
    view = finder.findRequiredView(source, R.id.ll_second_sex, "field 'll_second_sex'");
    target.ll_second_sex = finder.castView(view, R.id.ll_second_sex, "field 'll_second_sex'");
    view = finder.findRequiredView(source, R.id.ll_bron_time, "field 'll_bron_time'");
    target.ll_bron_time = finder.castView(view, R.id.ll_bron_time, "field 'll_bron_time'");
    view = finder.findRequiredView(source, R.id.ll_second_bron_time, "field 'll_second_bron_time'");
    target.ll_second_bron_time = finder.castView(view, R.id.ll_second_bron_time, "field 'll_second_bron_time'");
    view = finder.findRequiredView(source, R.id.ll_bron_ad, "field 'll_bron_ad'");
    target.ll_bron_ad = finder.castView(view, R.id.ll_bron_ad, "field 'll_bron_ad'");
    view = finder.findRequiredView(source, R.id.ll_bron_second_ad, "field 'll_bron_second_ad'");
    target.ll_bron_second_ad = finder.castView(view, R.id.ll_bron_second_ad, "field 'll_bron_second_ad'");
    view = finder.findRequiredView(source, R.id.ll_current_ad, "field 'll_current_ad'");
    target.ll_current_ad = finder.castView(view, R.id.ll_current_ad, "field 'll_current_ad'");
    view = finder.findRequiredView(source, R.id.ll_current_second_ad, "field 'll_current_second_ad'");
    target.ll_current_second_ad = finder.castView(view, R.id.ll_current_second_ad, "field 'll_current_second_ad'");
    // sureTv is bound like the rest, but the activity only adds its click listener later, from
    // isComplete.
    view = finder.findRequiredView(source, R.id.sureTv, "field 'sureTv'");
    target.sureTv = finder.castView(view, R.id.sureTv, "field 'sureTv'");
  }

  /**
   * Sets every bound field back to null so the activity no longer holds references to the
   * destroyed views. Touching these fields after this runs throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.editGril = null;
    target.editBoy = null;
    target.love_scroll_view = null;
    target.imReturn = null;
    target.llFristName = null;
    target.heead1 = null;
    target.nametv1 = null;
    target.sexTv1 = null;
    target.birthdayTv1 = null;
    target.birthday_placeTv1 = null;
    target.live_placeTv1 = null;
    target.love_to_next1 = null;
    target.love_to_next2 = null;
    target.love_tonext_aixin = null;
    target.headIv2 = null;
    target.nametv2 = null;
    target.sexTv2 = null;
    target.birthdayTv2 = null;
    target.live_placeTv2 = null;
    target.birthday_placeTv2 = null;
    target.llSecondName = null;
    target.ll_sex = null;
    target.ll_second_sex = null;
    target.ll_bron_time = null;
    target.ll_second_bron_time = null;
    target.ll_bron_ad = null;
    target.ll_bron_second_ad = null;
    target.ll_current_ad = null;
    target.ll_current_second_ad = null;
    target.sureTv = null;
  }
}
