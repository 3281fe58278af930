/*
 * Connects each view field of AstOrderCancelHolder to its view in an inflated order row, and
 * releases the fields again. bind looks up twelve ids in the source through the Finder and casts
 * each view to its field's type. unbind nulls the same twelve fields. ButterKnife.bind in the
 * holder's initView runs this, so the fields are set before refreshUI reads them.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class AstOrderCancelHolder$$ViewBinder<T extends AstOrderCancelHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Field names and view ids differ here; for example, serviceTv comes from bt_order_bt and
   * cancelTv from tv_order_buttom. Renaming a field or an id therefore means changing both the
   * lookup and the quoted name used in the error when a view is missing or has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'orderTypeTv'");
    target.orderTypeTv = finder.castView(view, R.id.tv_order_type, "field 'orderTypeTv'");
    view = finder.findRequiredView(source, R.id.msg_title_tv, "field 'orderTitleTv'");
    target.orderTitleTv = finder.castView(view, R.id.msg_title_tv, "field 'orderTitleTv'");
    view = finder.findRequiredView(source, R.id.order_question_tv, "field 'orderQuestionTv'");
    target.orderQuestionTv = finder.castView(view, R.id.order_question_tv, "field 'orderQuestionTv'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'orderTime'");
    target.orderTime = finder.castView(view, R.id.tv_order_time, "field 'orderTime'");
    view = finder.findRequiredView(source, R.id.planet_tv, "field 'planetTv'");
    target.planetTv = finder.castView(view, R.id.planet_tv, "field 'planetTv'");
    view = finder.findRequiredView(source, R.id.cos_tv, "field 'cosTv'");
    target.cosTv = finder.castView(view, R.id.cos_tv, "field 'cosTv'");
    view = finder.findRequiredView(source, R.id.house_tv, "field 'houseTv'");
    target.houseTv = finder.castView(view, R.id.house_tv, "field 'houseTv'");
    view = finder.findRequiredView(source, R.id.bt_order_bt, "field 'serviceTv'");
    target.serviceTv = finder.castView(view, R.id.bt_order_bt, "field 'serviceTv'");
    view = finder.findRequiredView(source, R.id.tv_order_buttom, "field 'cancelTv'");
    target.cancelTv = finder.castView(view, R.id.tv_order_buttom, "field 'cancelTv'");
    view = finder.findRequiredView(source, R.id.tv_pay_num, "field 'tv_pay_num'");
    target.tv_pay_num = finder.castView(view, R.id.tv_pay_num, "field 'tv_pay_num'");
    view = finder.findRequiredView(source, R.id.tv_deice, "field 'tv_deice'");
    target.tv_deice = finder.castView(view, R.id.tv_deice, "field 'tv_deice'");
    view = finder.findRequiredView(source, R.id.tv_bg, "field 'tv_bg'");
    target.tv_bg = finder.castView(view, R.id.tv_bg, "field 'tv_bg'");
  }

  /**
   * After this call, the holder's click listeners and refreshUI would meet null fields until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.orderTypeTv = null;
    target.orderTitleTv = null;
    target.orderQuestionTv = null;
    target.orderTime = null;
    target.planetTv = null;
    target.cosTv = null;
    target.houseTv = null;
    target.serviceTv = null;
    target.cancelTv = null;
    target.tv_pay_num = null;
    target.tv_deice = null;
    target.tv_bg = null;
  }
}
