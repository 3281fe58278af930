/*
 * Connects AstrologerDetailServiceHolder's annotated fields to views through ButterKnife's
 * ViewBinder contract. bind looks up each of the seven ids in source, casts the view to the
 * field's declared type and stores it on the target; unbind sets the same seven fields back to
 * null. The quoted field names only label the error ButterKnife raises when a view is absent or
 * has the wrong type.
 */
package com.prisano.lxm.holder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerDetailServiceHolder$$ViewBinder<T extends com.prisano.lxm.holder.AstrologerDetailServiceHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so the layout passed as source must
    // contain every one of these ids.
    view = finder.findRequiredView(source, R.id.detail_astrologer_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.detail_astrologer_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.detail_astrologer_service_des, "field 'mTvDes'");
    target.mTvDes = finder.castView(view, R.id.detail_astrologer_service_des, "field 'mTvDes'");
    view = finder.findRequiredView(source, R.id.detail_astrologer_service_specific, "field 'mTvSpecific'");
    target.mTvSpecific = finder.castView(view, R.id.detail_astrologer_service_specific, "field 'mTvSpecific'");
    view = finder.findRequiredView(source, R.id.detail_astrologer_service_process, "field 'mTvProcess'");
    target.mTvProcess = finder.castView(view, R.id.detail_astrologer_service_process, "field 'mTvProcess'");
    view = finder.findRequiredView(source, R.id.detail_astrologer_service_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.detail_astrologer_service_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.detail_astrologer_service_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.detail_astrologer_service_time, "field 'mTvTime'");
    // The whole card is stored as a CardView, so service_card must be a CardView in the layout or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.service_card, "field 'mWhole'");
    target.mWhole = finder.castView(view, R.id.service_card, "field 'mWhole'");
  }

  @Override public void unbind(T target) {
    target.mTvPrice = null;
    target.mTvDes = null;
    target.mTvSpecific = null;
    target.mTvProcess = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mWhole = null;
  }
}
