/*
 * Binds AstrologerFootPrintHolder's single empty-state text field to the nocontent_tv view in
 * source, throwing if it is absent or not a TextView; unbind sets the field back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerFootPrintHolder$$ViewBinder<T extends com.prisano.lxm.holder.AstrologerFootPrintHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nocontent_tv, "field 'noContentTv'");
    target.noContentTv = finder.castView(view, R.id.nocontent_tv, "field 'noContentTv'");
  }

  @Override public void unbind(T target) {
    target.noContentTv = null;
  }
}
