/*
 * Connects the launch screen's eight animated image views to its layout and releases them. bind
 * finds each id in source, failing with the quoted field description if the view is absent, then
 * casts the view to the field's type and stores it on target. unbind nulls the same eight fields.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class LoveLaunchActivity$$ViewBinder<T extends com.prisano.lxm.activity.LoveLaunchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field depends only on its own id, so the order of the lookups does not change the result.
   * If one lookup fails, the fields assigned before it keep their views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.love_launch_smail, "field 'loveSmail'");
    target.loveSmail = finder.castView(view, R.id.love_launch_smail, "field 'loveSmail'");
    view = finder.findRequiredView(source, R.id.love_launch_flower, "field 'loveFlower'");
    target.loveFlower = finder.castView(view, R.id.love_launch_flower, "field 'loveFlower'");
    view = finder.findRequiredView(source, R.id.love_launch_son, "field 'loveSon'");
    target.loveSon = finder.castView(view, R.id.love_launch_son, "field 'loveSon'");
    view = finder.findRequiredView(source, R.id.love_launch_title, "field 'loveTitle'");
    target.loveTitle = finder.castView(view, R.id.love_launch_title, "field 'loveTitle'");
    view = finder.findRequiredView(source, R.id.love_launch_gril1, "field 'lovegril1'");
    target.lovegril1 = finder.castView(view, R.id.love_launch_gril1, "field 'lovegril1'");
    view = finder.findRequiredView(source, R.id.love_launch_boy1, "field 'loveboy1'");
    target.loveboy1 = finder.castView(view, R.id.love_launch_boy1, "field 'loveboy1'");
    view = finder.findRequiredView(source, R.id.love_launch_aixin, "field 'loveax'");
    target.loveax = finder.castView(view, R.id.love_launch_aixin, "field 'loveax'");
    view = finder.findRequiredView(source, R.id.love_launch_sh, "field 'lovesh'");
    target.lovesh = finder.castView(view, R.id.love_launch_sh, "field 'lovesh'");
  }

  /**
   * Clears the same eight fields that bind assigned, so target no longer references the views.
   */
  @Override public void unbind(T target) {
    target.loveSmail = null;
    target.loveFlower = null;
    target.loveSon = null;
    target.loveTitle = null;
    target.lovegril1 = null;
    target.loveboy1 = null;
    target.loveax = null;
    target.lovesh = null;
  }
}
