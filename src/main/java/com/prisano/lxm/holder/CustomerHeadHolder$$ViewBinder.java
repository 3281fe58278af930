/*
 * Assigns the eight view fields of a CustomerHeadHolder from the profile header layout, and nulls
 * them again on unbind. The head holder's initView calls ButterKnife.bind and then attaches click
 * listeners to iv_common_title and iv_chat. Because of that order, bind has to finish before those
 * listeners are set.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class CustomerHeadHolder$$ViewBinder<T extends CustomerHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name if the id is missing. castView then turns the
    // view into the field's type, here CircleImageView, so the layout must use that class for this
    // id.
    view = finder.findRequiredView(source, R.id.user_home_avatar_ImageView, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.user_home_avatar_ImageView, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.user_home_name_TextView, "field 'user_home_name_TextView'");
    target.user_home_name_TextView = finder.castView(view, R.id.user_home_name_TextView, "field 'user_home_name_TextView'");
    view = finder.findRequiredView(source, R.id.user_home_lv_ImageView, "field 'user_home_lv_ImageView'");
    target.user_home_lv_ImageView = finder.castView(view, R.id.user_home_lv_ImageView, "field 'user_home_lv_ImageView'");
    view = finder.findRequiredView(source, R.id.user_home_constellation_TextView, "field 'user_home_constellation_TextView'");
    target.user_home_constellation_TextView = finder.castView(view, R.id.user_home_constellation_TextView, "field 'user_home_constellation_TextView'");
    view = finder.findRequiredView(source, R.id.post_count_tv, "field 'post_count_tv'");
    target.post_count_tv = finder.castView(view, R.id.post_count_tv, "field 'post_count_tv'");
    view = finder.findRequiredView(source, R.id.iv_common_title, "field 'iv_common_title'");
    target.iv_common_title = finder.castView(view, R.id.iv_common_title, "field 'iv_common_title'");
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'iv_chat'");
    target.iv_chat = finder.castView(view, R.id.iv_chat, "field 'iv_chat'");
    // The field name mIvSex differs from its id user_home_sex_ImageView. The description string
    // uses the field name, so an error points at the Java field.
    view = finder.findRequiredView(source, R.id.user_home_sex_ImageView, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.user_home_sex_ImageView, "field 'mIvSex'");
  }

  /**
   * Clears the same eight fields, in the same order as bind.
   */
  @Override public void unbind(T target) {
    target.circleImageView = null;
    target.user_home_name_TextView = null;
    target.user_home_lv_ImageView = null;
    target.user_home_constellation_TextView = null;
    target.post_count_tv = null;
    target.iv_common_title = null;
    target.iv_chat = null;
    target.mIvSex = null;
  }
}
