/*
 * A Butter Knife binder that finds the two required buttons by id in the popup's inflated view and
 * casts them into mBtnSure and mBtnCancel; unbind sets both fields back to null.
 */
package com.prisano.lxm.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class PayListDelPopup$$ViewBinder<T extends PayListDelPopup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pop_sure_btn, "field 'mBtnSure'");
    target.mBtnSure = finder.castView(view, R.id.pop_sure_btn, "field 'mBtnSure'");
    view = finder.findRequiredView(source, R.id.pop_cancel_btn, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.pop_cancel_btn, "field 'mBtnCancel'");
  }

  @Override public void unbind(T target) {
    target.mBtnSure = null;
    target.mBtnCancel = null;
  }
}
