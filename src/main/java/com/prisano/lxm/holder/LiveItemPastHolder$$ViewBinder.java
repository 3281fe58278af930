/*
 * Copies the four views of a past-show row into the fields of a LiveItemPastHolder. bind looks up
 * each view by id in source, casts it and stores it on target. unbind sets all four fields back to
 * null so the holder stops referencing the inflated row.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class LiveItemPastHolder$$ViewBinder<T extends LiveItemPastHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.programImg, "field 'programImg'");
    target.programImg = finder.castView(view, R.id.programImg, "field 'programImg'");
    view = finder.findRequiredView(source, R.id.programTitleTv1, "field 'programTitleTv1'");
    target.programTitleTv1 = finder.castView(view, R.id.programTitleTv1, "field 'programTitleTv1'");
    view = finder.findRequiredView(source, R.id.programTv, "field 'programTv'");
    target.programTv = finder.castView(view, R.id.programTv, "field 'programTv'");
    view = finder.findRequiredView(source, R.id.programTimeTv, "field 'programTimeTv'");
    target.programTimeTv = finder.castView(view, R.id.programTimeTv, "field 'programTimeTv'");
  }

  @Override public void unbind(T target) {
    target.programImg = null;
    target.programTitleTv1 = null;
    target.programTv = null;
    target.programTimeTv = null;
  }
}
