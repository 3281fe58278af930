/*
 * Fills SearchRecordHolder's keyword text, delete icon and whole-row layout fields from a row view
 * by resource id. unbind clears the same three fields again.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SearchRecordHolder$$ViewBinder<T extends SearchRecordHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a row
    // layout missing any of these three ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.listview_item_search_TextView, "field 'mTvRecordWord'");
    target.mTvRecordWord = finder.castView(view, R.id.listview_item_search_TextView, "field 'mTvRecordWord'");
    view = finder.findRequiredView(source, R.id.listview_item_delete_ImageView, "field 'mIvDelete'");
    target.mIvDelete = finder.castView(view, R.id.listview_item_delete_ImageView, "field 'mIvDelete'");
    view = finder.findRequiredView(source, R.id.search_record_whole, "field 'mRlWhole'");
    target.mRlWhole = finder.castView(view, R.id.search_record_whole, "field 'mRlWhole'");
  }

  /**
   * After unbind the holder's view fields are null, so refreshUI and onClick need the holder to be
   * bound again first.
   */
  @Override public void unbind(T target) {
    target.mTvRecordWord = null;
    target.mIvDelete = null;
    target.mRlWhole = null;
  }
}
