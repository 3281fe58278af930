/*
 * Looks up the three views of a QueryVersionDialog by resource id, casts each one to its field
 * type and stores it on the dialog; unbind clears all three again.
 */
package com.prisano.lxm.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class QueryVersionDialog$$ViewBinder<T extends QueryVersionDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so the layout in source must contain all three ids when
   * bind runs, or the lookup fails with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancelBtn, "field 'cancelBtn'");
    view = finder.findRequiredView(source, R.id.updateBtn, "field 'updateBtn'");
    target.updateBtn = finder.castView(view, R.id.updateBtn, "field 'updateBtn'");
    view = finder.findRequiredView(source, R.id.remarkTv, "field 'remarkTv'");
    target.remarkTv = finder.castView(view, R.id.remarkTv, "field 'remarkTv'");
  }

  /**
   * After this the dialog holds no view references, so its code must not touch these fields again.
   */
  @Override public void unbind(T target) {
    target.cancelBtn = null;
    target.updateBtn = null;
    target.remarkTv = null;
  }
}
