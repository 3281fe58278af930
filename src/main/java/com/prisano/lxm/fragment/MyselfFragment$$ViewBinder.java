/*
 * ButterKnife binder for MyselfFragment: bind looks up the scroll view, container and progress bar
 * in the given source by id and casts each into the fragment's matching field, and unbind sets all
 * three back to null. Each lookup uses findRequiredView, so a layout without one of these ids
 * makes binding fail rather than leave that field null.
 */
package com.prisano.lxm.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MyselfFragment$$ViewBinder<T extends MyselfFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.success_myself, "field 'mSuccess'");
    target.mSuccess = (ScrollView) finder.castView(view, R.id.success_myself, "field 'mSuccess'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (LinearLayout) finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.loading_myself, "field 'mLoadig'");
    target.mLoadig = (ProgressBar) finder.castView(view, R.id.loading_myself, "field 'mLoadig'");
  }

  @Override public void unbind(T target) {
    target.mSuccess = null;
    target.mContainer = null;
    target.mLoadig = null;
  }
}
