/*
 * Connects AskFragment's three bound fields to views: bind finds each required view by id in the
 * source and casts it into the matching field of the target, and unbind sets the same fields back
 * to null so the fragment stops holding those views.
 */
package com.prisano.lxm.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AskFragment$$ViewBinder<T extends AskFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error that ButterKnife raises when a required
    // id is not found in the source.
    view = finder.findRequiredView(source, R.id.viewpager_new_question, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_new_question, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.askBgIv0, "field 'askBgIv0'");
    target.askBgIv0 = finder.castView(view, R.id.askBgIv0, "field 'askBgIv0'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = finder.castView(view, R.id.rl_container, "field 'rlContainer'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.askBgIv0 = null;
    target.rlContainer = null;
  }
}
