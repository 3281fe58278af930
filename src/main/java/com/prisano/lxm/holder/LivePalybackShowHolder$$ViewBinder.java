/*
 * Copies the four views of a playback row into the fields of a LivePalybackShowHolder. bind looks
 * up each view by id in source, casts it and stores it on target. unbind sets all four fields back
 * to null so the holder stops holding the row's views.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class LivePalybackShowHolder$$ViewBinder<T extends LivePalybackShowHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.programTv, "field 'programTv'");
    target.programTv = finder.castView(view, R.id.programTv, "field 'programTv'");
    view = finder.findRequiredView(source, R.id.programTitleTv, "field 'programTitleTv'");
    target.programTitleTv = finder.castView(view, R.id.programTitleTv, "field 'programTitleTv'");
    view = finder.findRequiredView(source, R.id.programImg, "field 'programImg'");
    target.programImg = finder.castView(view, R.id.programImg, "field 'programImg'");
    view = finder.findRequiredView(source, R.id.programTimeTv, "field 'programTimeTv'");
    target.programTimeTv = finder.castView(view, R.id.programTimeTv, "field 'programTimeTv'");
  }

  @Override public void unbind(T target) {
    target.programTv = null;
    target.programTitleTv = null;
    target.programImg = null;
    target.programTimeTv = null;
  }
}
