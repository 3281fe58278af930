/*
 * Binds the six view fields of an OrderRefundActivity to the views in its layout, and later
 * releases them. bind looks up each view by id and casts it to the field's type. ButterKnife
 * throws if a required id is missing, and the quoted field name goes into that error. unbind sets
 * the same fields back to null.
 */
package com.prisano.lxm.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class OrderRefundActivity$$ViewBinder<T extends com.prisano.lxm.activity.OrderRefundActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is filled in two steps with the one local view: find the view by id, then cast it
    // into the field. A layout view of the wrong type fails at the cast step.
    view = (View) finder.findRequiredView(source, R.id.page_vp, "field 'mPageVp'");
    target.mPageVp = (ViewPager) finder.castView(view, R.id.page_vp, "field 'mPageVp'");
    view = (View) finder.findRequiredView(source, R.id.pay_wx, "field 'payWx'");
    target.payWx = (TextView) finder.castView(view, R.id.pay_wx, "field 'payWx'");
    view = (View) finder.findRequiredView(source, R.id.pay_ali, "field 'payAli'");
    target.payAli = (TextView) finder.castView(view, R.id.pay_ali, "field 'payAli'");
    view = (View) finder.findRequiredView(source, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    target.mTabLineIv = (ImageView) finder.castView(view, R.id.id_tab_line_iv, "field 'mTabLineIv'");
    view = (View) finder.findRequiredView(source, R.id.iv_return, "field 'iv_return'");
    target.iv_return = (ImageView) finder.castView(view, R.id.iv_return, "field 'iv_return'");
    view = (View) finder.findRequiredView(source, R.id.tv_server, "field 'tv_server'");
    target.tv_server = (TextView) finder.castView(view, R.id.tv_server, "field 'tv_server'");
  }

  /**
   * unbind must list every field that bind sets; a field left out here keeps its view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mPageVp = null;
    target.payWx = null;
    target.payAli = null;
    target.mTabLineIv = null;
    target.iv_return = null;
    target.tv_server = null;
  }
}
