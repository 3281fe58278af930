package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.AutoScrollView;

/**
 * Binds the title TextView, the image ImageView and the AutoScrollView of the live item layout to
 * LiveItemHolder's fields, and unbind nulls all three.
 */
public class LiveItemHolder$$ViewBinder<T extends LiveItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.programTitleTv1, "field 'programTitleTv1'");
    target.programTitleTv1 = (TextView) finder.castView(view, R.id.programTitleTv1, "field 'programTitleTv1'");
    view = finder.findRequiredView(source, R.id.programImg, "field 'programImg'");
    target.programImg = (ImageView) finder.castView(view, R.id.programImg, "field 'programImg'");
    // The field is scrollView but the id is auto_scrollview; the quoted name in any error follows
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.auto_scrollview, "field 'scrollView'");
    target.scrollView = (AutoScrollView) finder.castView(view, R.id.auto_scrollview, "field 'scrollView'");
  }

  /**
   * After unbind, refreshUI would throw on the null views.
   */
  @Override public void unbind(T target) {
    target.programTitleTv1 = null;
    target.programImg = null;
    target.scrollView = null;
  }
}
