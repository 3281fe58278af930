/*
 * Looks up the popup's radio group and submit button by id in the given source and assigns them to
 * its fields, reporting any missing view through the finder; unbind clears both fields again.
 */
package com.prisano.lxm.view;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ChooseServicePopup$$ViewBinder<T extends ChooseServicePopup> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choose_service_gr, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.choose_service_gr, "field 'mRg'");
    view = finder.findRequiredView(source, R.id.choose_service_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.choose_service_submit, "field 'mBtnSubmit'");
  }

  /**
   * Nulls both fields so the target drops its references to the bound views.
   */
  @Override public void unbind(T target) {
    target.mRg = null;
    target.mBtnSubmit = null;
  }
}
