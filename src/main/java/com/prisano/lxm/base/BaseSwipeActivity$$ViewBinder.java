/*
 * Looks up the swipe layout and list view in the activity's layout by id, casts them into its
 * fields, and clears both fields on unbind. A missing id or wrong view type makes bind fail.
 */
package com.prisano.lxm.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class BaseSwipeActivity$$ViewBinder<T extends BaseSwipeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_swpie, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.base_swpie, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.base_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.base_listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mSwipe = null;
    target.mListView = null;
  }
}
