/*
 * Binds the three views of EditTailorActivity. bind looks up each required view by its id in the
 * source and casts it into the matching field of the target. unbind sets those same three fields
 * back to null. The quoted description names the field in the error raised when a view is missing.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class EditTailorActivity$$ViewBinder<T extends EditTailorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_common_title, "field 'iv_common_title'");
    target.iv_common_title = finder.castView(view, R.id.iv_common_title, "field 'iv_common_title'");
    view = finder.findRequiredView(source, R.id.tailor_btn, "field 'tailor_btn'");
    target.tailor_btn = finder.castView(view, R.id.tailor_btn, "field 'tailor_btn'");
    view = finder.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.cropImageView, "field 'cropImageView'");
  }

  @Override public void unbind(T target) {
    target.iv_common_title = null;
    target.tailor_btn = null;
    target.cropImageView = null;
  }
}
