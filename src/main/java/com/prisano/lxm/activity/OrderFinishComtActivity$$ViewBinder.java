/*
 * Finds the views with ids iv_common_title and writeIv in the source and assigns them to
 * OrderFinishComtActivity's backIv and writeIv. It fails if either is missing or of the wrong
 * type. unbind nulls both fields.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class OrderFinishComtActivity$$ViewBinder<T extends OrderFinishComtActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name backIv differs from its id, iv_common_title; the quoted string names the
    // field.
    view = finder.findRequiredView(source, R.id.iv_common_title, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.iv_common_title, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.writeIv, "field 'writeIv'");
    target.writeIv = finder.castView(view, R.id.writeIv, "field 'writeIv'");
  }

  @Override public void unbind(T target) {
    target.backIv = null;
    target.writeIv = null;
  }
}
