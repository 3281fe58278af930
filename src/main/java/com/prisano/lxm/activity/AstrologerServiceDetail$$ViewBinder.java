/*
 * ButterKnife view binder for AstrologerServiceDetail. bind finds the service list and the
 * appointment text view by id in the source and assigns them to the target's fields, and unbind
 * sets both back to null.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstrologerServiceDetail$$ViewBinder<T extends com.prisano.lxm.activity.AstrologerServiceDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the error ButterKnife raises when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.server_listview, "field 'astrologerListview'");
    target.astrologerListview = finder.castView(view, R.id.server_listview, "field 'astrologerListview'");
    view = finder.findRequiredView(source, R.id.tv_detail_appointment, "field 'tv_appointment'");
    target.tv_appointment = finder.castView(view, R.id.tv_detail_appointment, "field 'tv_appointment'");
  }

  @Override public void unbind(T target) {
    target.astrologerListview = null;
    target.tv_appointment = null;
  }
}
