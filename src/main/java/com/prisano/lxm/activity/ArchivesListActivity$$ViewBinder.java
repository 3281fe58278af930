/*
 * Binds the list view and the add button from the archive list layout into the matching fields of
 * an ArchivesListActivity, and clears both fields on unbind. findRequiredView and castView fail
 * with the quoted field description when an id is absent or has the wrong type, so both ids must
 * exist in the inflated layout.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class ArchivesListActivity$$ViewBinder<T extends ArchivesListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.archive_listview, "field 'mListview'");
    target.mListview = (ListView) finder.castView(view, R.id.archive_listview, "field 'mListview'");
    view = (View) finder.findRequiredView(source, R.id.archive_add_iv, "field 'addIv'");
    target.addIv = (CircleImageView) finder.castView(view, R.id.archive_add_iv, "field 'addIv'");
  }

  @Override public void unbind(T target) {
    target.mListview = null;
    target.addIv = null;
  }
}
