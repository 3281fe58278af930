/*
 * Connects HomeActivity's radio group, forum radio button and pager fields to views in the given
 * source by id, failing when a required view is missing, and clears those fields again on unbind.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.NoScrollViewPager;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_home, "field 'mrRadioGroup'");
    target.mrRadioGroup = finder.castView(view, R.id.rg_home, "field 'mrRadioGroup'");
    view = finder.findRequiredView(source, R.id.rb_home_forum, "field 'mForumRb'");
    target.mForumRb = finder.castView(view, R.id.rb_home_forum, "field 'mForumRb'");
    view = finder.findRequiredView(source, R.id.viewpager_home, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_home, "field 'mViewPager'");
  }

  /**
   * Nulls the three fields that bind filled, so the target no longer holds those views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mrRadioGroup = null;
    target.mForumRb = null;
    target.mViewPager = null;
  }
}
