/*
 * ButterKnife binder for NewQuestionFragment: bind finds the required ViewPager by id and casts it
 * into the mViewPager field, and unbind clears the field.
 */
package com.prisano.lxm.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class NewQuestionFragment$$ViewBinder<T extends NewQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_new_question, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager_new_question, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
