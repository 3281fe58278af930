/*
 * ButterKnife binder for NewForumFragment: bind finds the required R.id.container view in the
 * source and casts it to the fragment's FrameLayout field, and unbind clears that field.
 */
package com.prisano.lxm.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class NewForumFragment$$ViewBinder<T extends NewForumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mFragmentContainer'");
    target.mFragmentContainer = (FrameLayout) finder.castView(view, R.id.container, "field 'mFragmentContainer'");
  }

  @Override public void unbind(T target) {
    target.mFragmentContainer = null;
  }
}
