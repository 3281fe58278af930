/*
 * Binds SearchHotListHolder's single grid field: bind finds the search_hot_list view as required
 * and casts it into mGrHotList, and unbind sets it back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SearchHotListHolder$$ViewBinder<T extends SearchHotListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_hot_list, "field 'mGrHotList'");
    target.mGrHotList = finder.castView(view, R.id.search_hot_list, "field 'mGrHotList'");
  }

  @Override public void unbind(T target) {
    target.mGrHotList = null;
  }
}
