/*
 * Copies the six views of an upcoming-show row into the fields of a LiveItemNotStartHolder and
 * clears them again. bind looks up each view by id in source, casts it to the field's type and
 * stores it on target. unbind sets the same six fields back to null so the holder no longer holds
 * on to the row's views. A missing id makes findRequiredView fail, and its message names the field
 * from the description string.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class LiveItemNotStartHolder$$ViewBinder<T extends LiveItemNotStartHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.programImg, "field 'programImg'");
    target.programImg = finder.castView(view, R.id.programImg, "field 'programImg'");
    view = finder.findRequiredView(source, R.id.programTitleTv1, "field 'programTitleTv1'");
    target.programTitleTv1 = finder.castView(view, R.id.programTitleTv1, "field 'programTitleTv1'");
    view = finder.findRequiredView(source, R.id.programTitleTv2, "field 'programTitleTv2'");
    target.programTitleTv2 = finder.castView(view, R.id.programTitleTv2, "field 'programTitleTv2'");
    view = finder.findRequiredView(source, R.id.programTitleTv3, "field 'programTitleTv3'");
    target.programTitleTv3 = finder.castView(view, R.id.programTitleTv3, "field 'programTitleTv3'");
    view = finder.findRequiredView(source, R.id.programTimeTv, "field 'programTimeTv'");
    target.programTimeTv = finder.castView(view, R.id.programTimeTv, "field 'programTimeTv'");
    // The view with id programTv is stored in the field programStatusImg, which is declared as an
    // ImageView.
    view = finder.findRequiredView(source, R.id.programTv, "field 'programStatusImg'");
    target.programStatusImg = finder.castView(view, R.id.programTv, "field 'programStatusImg'");
  }

  @Override public void unbind(T target) {
    target.programImg = null;
    target.programTitleTv1 = null;
    target.programTitleTv2 = null;
    target.programTitleTv3 = null;
    target.programTimeTv = null;
    target.programStatusImg = null;
  }
}
