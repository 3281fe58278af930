/*
 * Fills the three text fields of ServiceDetailInstructionHolder with views found by id in the
 * source, and unbind nulls them again.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ServiceDetailInstructionHolder$$ViewBinder<T extends com.prisano.lxm.holder.ServiceDetailInstructionHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id or a mismatched view type stops binding with a message
    // that names the field, here 'mTvDescripe'.
    view = finder.findRequiredView(source, R.id.service_detail_descripe, "field 'mTvDescripe'");
    target.mTvDescripe = finder.castView(view, R.id.service_detail_descripe, "field 'mTvDescripe'");
    view = finder.findRequiredView(source, R.id.service_detail_detail, "field 'mTvDetail'");
    target.mTvDetail = finder.castView(view, R.id.service_detail_detail, "field 'mTvDetail'");
    view = finder.findRequiredView(source, R.id.service_detail_process, "field 'mTvProcess'");
    target.mTvProcess = finder.castView(view, R.id.service_detail_process, "field 'mTvProcess'");
  }

  /**
   * Clearing the fields drops the references to the inflated views once the holder no longer uses
   * them.
   */
  @Override public void unbind(T target) {
    target.mTvDescripe = null;
    target.mTvDetail = null;
    target.mTvProcess = null;
  }
}
