/*
 * Finds the required view with id erro in the source and stores it on MyselfErroHolder's mIvErro
 * as an ImageView. A missing id makes bind fail. unbind sets the field back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MyselfErroHolder$$ViewBinder<T extends MyselfErroHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.erro, "field 'mIvErro'");
    target.mIvErro = finder.castView(view, R.id.erro, "field 'mIvErro'");
  }

  @Override public void unbind(T target) {
    target.mIvErro = null;
  }
}
