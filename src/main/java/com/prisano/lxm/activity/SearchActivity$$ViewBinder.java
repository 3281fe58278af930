/*
 * Binds the four views SearchActivity uses into its fields. bind looks up each required view by
 * resource id in the source, casts it to the field's widget type and assigns it, passing the field
 * name for the finder's error text. unbind sets the same four fields back to null.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class SearchActivity$$ViewBinder<T extends com.prisano.lxm.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.search_EditText, "field 'mEtSearch'");
    target.mEtSearch = (EditText) finder.castView(view, R.id.search_EditText, "field 'mEtSearch'");
    view = (View) finder.findRequiredView(source, R.id.search_delete_ImageView, "field 'mIvDelete'");
    target.mIvDelete = (ImageView) finder.castView(view, R.id.search_delete_ImageView, "field 'mIvDelete'");
    view = (View) finder.findRequiredView(source, R.id.search_result_ListView, "field 'mLvResult'");
    target.mLvResult = (ListView) finder.castView(view, R.id.search_result_ListView, "field 'mLvResult'");
    view = (View) finder.findRequiredView(source, R.id.search_info_ListView, "field 'mLvRecord'");
    target.mLvRecord = (ListView) finder.castView(view, R.id.search_info_ListView, "field 'mLvRecord'");
  }

  /**
   * After this runs the activity holds none of these views, so any later use of the fields sees
   * null.
   */
  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mIvDelete = null;
    target.mLvResult = null;
    target.mLvRecord = null;
  }
}
