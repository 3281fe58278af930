/*
 * Connects the eight view fields of ServiceDetailActivity to views in its inflated layout, and
 * clears them again. bind runs one lookup-and-cast pair per field. unbind sets the same eight
 * fields back to null, so the activity holds no view references after it is unbound.
 */
package com.prisano.lxm.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class ServiceDetailActivity$$ViewBinder<T extends ServiceDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call looks the id up in source and fails with the quoted field
   * description if the view is absent. castView then converts the View to the field's declared
   * type, such as ImageView or CardView, and reuses the same description in its error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
    target.mIvReturn = finder.castView(view, R.id.title_bar_return_ImageView, "field 'mIvReturn'");
    view = finder.findRequiredView(source, R.id.service_detail_erro, "field 'mErro'");
    target.mErro = finder.castView(view, R.id.service_detail_erro, "field 'mErro'");
    view = finder.findRequiredView(source, R.id.services_detail_loading, "field 'mLoading'");
    target.mLoading = finder.castView(view, R.id.services_detail_loading, "field 'mLoading'");
    view = finder.findRequiredView(source, R.id.service_detail_info, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.service_detail_info, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.service_detail_try_again, "field 'mTvTry'");
    target.mTvTry = finder.castView(view, R.id.service_detail_try_again, "field 'mTvTry'");
    view = finder.findRequiredView(source, R.id.success, "field 'mSuccess'");
    target.mSuccess = finder.castView(view, R.id.success, "field 'mSuccess'");
    view = finder.findRequiredView(source, R.id.help, "field 'mIvHelp'");
    target.mIvHelp = finder.castView(view, R.id.help, "field 'mIvHelp'");
    view = finder.findRequiredView(source, R.id.order_now, "field 'mOrderNow'");
    target.mOrderNow = finder.castView(view, R.id.order_now, "field 'mOrderNow'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.mIvReturn = null;
    target.mErro = null;
    target.mLoading = null;
    target.mListView = null;
    target.mTvTry = null;
    target.mSuccess = null;
    target.mIvHelp = null;
    target.mOrderNow = null;
  }
}
