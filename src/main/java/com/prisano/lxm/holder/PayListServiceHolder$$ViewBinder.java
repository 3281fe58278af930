/*
 * Fills each view field of a PayListServiceHolder from an inflated item layout and clears those
 * fields again. bind looks up every id with findRequiredView, which throws an exception naming the
 * field when the layout lacks that id. castView then converts the found view to the field's
 * declared type, such as TextView, ImageView or Button. unbind sets the same nine fields back to
 * null so the holder no longer refers to the views. PayListServiceHolder.initView reaches bind
 * through ButterKnife.bind, and every later use of these fields depends on that call having run.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class PayListServiceHolder$$ViewBinder<T extends PayListServiceHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup; the quoted description string appears only
    // in the error raised when an id is missing.
    View view;
    view = finder.findRequiredView(source, R.id.paylist_activity_time_tv, "field 'mTvGenaerateTime'");
    target.mTvGenaerateTime = finder.castView(view, R.id.paylist_activity_time_tv, "field 'mTvGenaerateTime'");
    view = finder.findRequiredView(source, R.id.paylist_activity_status_tv, "field 'mTvPayStatus'");
    target.mTvPayStatus = finder.castView(view, R.id.paylist_activity_status_tv, "field 'mTvPayStatus'");
    view = finder.findRequiredView(source, R.id.pay_list_service_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.pay_list_service_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.pay_list_service_astrologer, "field 'mTvAstrologerName'");
    target.mTvAstrologerName = finder.castView(view, R.id.pay_list_service_astrologer, "field 'mTvAstrologerName'");
    view = finder.findRequiredView(source, R.id.pay_list_service_name, "field 'mTvServiceName'");
    target.mTvServiceName = finder.castView(view, R.id.pay_list_service_name, "field 'mTvServiceName'");
    view = finder.findRequiredView(source, R.id.pay_list_service_price, "field 'mTvServicePrice'");
    target.mTvServicePrice = finder.castView(view, R.id.pay_list_service_price, "field 'mTvServicePrice'");
    view = finder.findRequiredView(source, R.id.pay_list_paycancel_btn, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.pay_list_paycancel_btn, "field 'mBtnCancel'");
    view = finder.findRequiredView(source, R.id.pay_list_paydelete_btn, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.pay_list_paydelete_btn, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.pay_list_paynow_btn, "field 'mBtnPayNow'");
    target.mBtnPayNow = finder.castView(view, R.id.pay_list_paynow_btn, "field 'mBtnPayNow'");
  }

  @Override
  public void unbind(T target) {
    target.mTvGenaerateTime = null;
    target.mTvPayStatus = null;
    target.mIvAvatar = null;
    target.mTvAstrologerName = null;
    target.mTvServiceName = null;
    target.mTvServicePrice = null;
    target.mBtnCancel = null;
    target.mBtnDelete = null;
    target.mBtnPayNow = null;
  }
}
