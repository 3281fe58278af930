/*
 * Finds the required text view search_record_show in a row view, casts it into
 * SearchShowRecordHolder.mTvShow, and nulls that field on unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SearchShowRecordHolder$$ViewBinder<T extends SearchShowRecordHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_record_show, "field 'mTvShow'");
    target.mTvShow = finder.castView(view, R.id.search_record_show, "field 'mTvShow'");
  }

  @Override public void unbind(T target) {
    target.mTvShow = null;
  }
}
