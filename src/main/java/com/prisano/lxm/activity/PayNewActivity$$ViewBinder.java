/*
 * Connects the eight PayNewActivity view fields to their views in the layout, and clears them
 * again. bind looks up each view by id with findRequiredView, which in ButterKnife fails at once
 * when the view is absent. It then casts the view to the field's type and assigns it. The quoted
 * "field '...'" text only names the field in the error raised when lookup or cast fails, so it
 * should match the field when an id is renamed. unbind sets the same eight fields to null so the
 * activity no longer holds the views. A view added to the activity needs both a bind pair and an
 * unbind line here.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class PayNewActivity$$ViewBinder<T extends PayNewActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_report_im, "field 'pay_report_im'");
        target.pay_report_im = finder.castView(view, R.id.pay_report_im, "field 'pay_report_im'");
        view = finder.findRequiredView(source, R.id.tv_report_titlt, "field 'tv_report_titlt'");
        target.tv_report_titlt = finder.castView(view, R.id.tv_report_titlt, "field 'tv_report_titlt'");
        view = finder.findRequiredView(source, R.id.pay_report_money, "field 'pay_report_money'");
        target.pay_report_money = finder.castView(view, R.id.pay_report_money, "field 'pay_report_money'");
        view = finder.findRequiredView(source, R.id.pay_report_time, "field 'pay_report_time'");
        target.pay_report_time = finder.castView(view, R.id.pay_report_time, "field 'pay_report_time'");
        view = finder.findRequiredView(source, R.id.pay_total_money, "field 'pay_total_money'");
        target.pay_total_money = finder.castView(view, R.id.pay_total_money, "field 'pay_total_money'");
        view = finder.findRequiredView(source, R.id.im_return, "field 'im_return'");
        target.im_return = finder.castView(view, R.id.im_return, "field 'im_return'");
        view = finder.findRequiredView(source, R.id.pay_weixin, "field 'pay_weixin'");
        target.pay_weixin = finder.castView(view, R.id.pay_weixin, "field 'pay_weixin'");
        view = finder.findRequiredView(source, R.id.pay_ali, "field 'pay_ali'");
        target.pay_ali = finder.castView(view, R.id.pay_ali, "field 'pay_ali'");
    }

    @Override public void unbind(T target) {
        target.pay_report_im = null;
        target.tv_report_titlt = null;
        target.pay_report_money = null;
        target.pay_report_time = null;
        target.pay_total_money = null;
        target.im_return = null;
        target.pay_weixin = null;
        target.pay_ali = null;
    }
}
