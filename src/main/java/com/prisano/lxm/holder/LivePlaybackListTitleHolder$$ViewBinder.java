/*
 * Stores the view with id dayTv from source into the holder's dayTv field, and unbind sets it back
 * to null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class LivePlaybackListTitleHolder$$ViewBinder<T extends LivePlaybackListTitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dayTv, "field 'dayTv'");
    target.dayTv = finder.castView(view, R.id.dayTv, "field 'dayTv'");
  }

  @Override public void unbind(T target) {
    target.dayTv = null;
  }
}
