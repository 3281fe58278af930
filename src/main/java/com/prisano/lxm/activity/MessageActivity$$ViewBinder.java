/*
 * Finds the required SwipeMenuListView by id and stores it in a MessageActivity's listView field.
 * unbind sets that field back to null.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_message_ListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.user_message_ListView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
