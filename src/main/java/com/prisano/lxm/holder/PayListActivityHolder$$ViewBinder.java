/*
 * Looks up each widget of a pay-list row by resource id in the given source and stores it in the
 * matching field of a PayListActivityHolder, then clears those fields on unbind. bind must run
 * before the holder touches any of its widgets, and unbind sets all eleven fields back to null so
 * the holder no longer keeps the row's views.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * Implements ButterKnife's ViewBinder for any PayListActivityHolder subtype, writing straight into
 * the holder's protected fields.
 */
public class PayListActivityHolder$$ViewBinder<T extends PayListActivityHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView fails instead of returning null when an id is missing from source, and
   * castView converts the found view to the field's declared type; the quoted field name is what
   * those failures report.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.paylist_activity_time_tv, "field 'mTvPayTime'");
    target.mTvPayTime = finder.castView(view, R.id.paylist_activity_time_tv, "field 'mTvPayTime'");
    view = finder.findRequiredView(source, R.id.paylist_activity_status_tv, "field 'mTvPayStatus'");
    target.mTvPayStatus = finder.castView(view, R.id.paylist_activity_status_tv, "field 'mTvPayStatus'");
    view = finder.findRequiredView(source, R.id.pay_list_activity_icon, "field 'mIvActIcon'");
    target.mIvActIcon = finder.castView(view, R.id.pay_list_activity_icon, "field 'mIvActIcon'");
    view = finder.findRequiredView(source, R.id.pay_list_activity_name_tv, "field 'mTvActName'");
    target.mTvActName = finder.castView(view, R.id.pay_list_activity_name_tv, "field 'mTvActName'");
    view = finder.findRequiredView(source, R.id.pay_list_activity_program_tv, "field 'mTvActStatus'");
    target.mTvActStatus = finder.castView(view, R.id.pay_list_activity_program_tv, "field 'mTvActStatus'");
    // mTvActTime reads pay_list_activity_time_tv, a different id from the paylist_activity_time_tv
    // read for mTvPayTime, so the two fields hold separate TextViews.
    view = finder.findRequiredView(source, R.id.pay_list_activity_time_tv, "field 'mTvActTime'");
    target.mTvActTime = finder.castView(view, R.id.pay_list_activity_time_tv, "field 'mTvActTime'");
    view = finder.findRequiredView(source, R.id.pay_list_activity_location_tv, "field 'mTvActLocation'");
    target.mTvActLocation = finder.castView(view, R.id.pay_list_activity_location_tv, "field 'mTvActLocation'");
    view = finder.findRequiredView(source, R.id.paylist_activity_price, "field 'mTvActPrice'");
    target.mTvActPrice = finder.castView(view, R.id.paylist_activity_price, "field 'mTvActPrice'");
    view = finder.findRequiredView(source, R.id.pay_list_paycancel_btn, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.pay_list_paycancel_btn, "field 'mBtnCancel'");
    view = finder.findRequiredView(source, R.id.pay_list_paydelete_btn, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.pay_list_paydelete_btn, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.pay_list_paynow_btn, "field 'mBtnPayNow'");
    target.mBtnPayNow = finder.castView(view, R.id.pay_list_paynow_btn, "field 'mBtnPayNow'");
  }

  /**
   * Nulls the same eleven fields that bind sets; a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mTvPayTime = null;
    target.mTvPayStatus = null;
    target.mIvActIcon = null;
    target.mTvActName = null;
    target.mTvActStatus = null;
    target.mTvActTime = null;
    target.mTvActLocation = null;
    target.mTvActPrice = null;
    target.mBtnCancel = null;
    target.mBtnDelete = null;
    target.mBtnPayNow = null;
  }
}
