/*
 * Fills the record dialog's four view fields from a view hierarchy and clears them. bind looks up
 * each id through the finder, failing with the quoted description when the view is missing, and
 * casts it to the field type. unbind resets all four to null.
 */
package com.prisano.lxm.view;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MessageRecordDialog$$ViewBinder<T extends com.prisano.lxm.view.MessageRecordDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument only labels the field in the lookup error.
    view = finder.findRequiredView(source, R.id.quan_iv, "field 'quanIv'");
    target.quanIv = finder.castView(view, R.id.quan_iv, "field 'quanIv'");
    view = finder.findRequiredView(source, R.id.record_iv, "field 'recordIv'");
    target.recordIv = finder.castView(view, R.id.record_iv, "field 'recordIv'");
    view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
  }

  @Override public void unbind(T target) {
    target.quanIv = null;
    target.recordIv = null;
    target.countTv = null;
    target.cancelTv = null;
  }
}
