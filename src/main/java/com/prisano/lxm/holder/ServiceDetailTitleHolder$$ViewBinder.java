/*
 * Binds the four title text views of ServiceDetailTitleHolder by resource id: service name,
 * astrologer, price and time. unbind sets all four back to null.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ServiceDetailTitleHolder$$ViewBinder<T extends com.prisano.lxm.holder.ServiceDetailTitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field if the id is missing from the source, and
    // castView raises one if the found view is not of the field's type. All four ids must
    // therefore exist in the layout.
    view = finder.findRequiredView(source, R.id.service_detail_servicename, "field 'mTvServiceName'");
    target.mTvServiceName = finder.castView(view, R.id.service_detail_servicename, "field 'mTvServiceName'");
    view = finder.findRequiredView(source, R.id.service_detail_astrologer, "field 'mTvAstrologerName'");
    target.mTvAstrologerName = finder.castView(view, R.id.service_detail_astrologer, "field 'mTvAstrologerName'");
    view = finder.findRequiredView(source, R.id.service_detail_price, "field 'mTvServicePrice'");
    target.mTvServicePrice = finder.castView(view, R.id.service_detail_price, "field 'mTvServicePrice'");
    view = finder.findRequiredView(source, R.id.service_detail_time, "field 'mTvServiceTime'");
    target.mTvServiceTime = finder.castView(view, R.id.service_detail_time, "field 'mTvServiceTime'");
  }

  @Override public void unbind(T target) {
    target.mTvServiceName = null;
    target.mTvAstrologerName = null;
    target.mTvServicePrice = null;
    target.mTvServiceTime = null;
  }
}
