/*
 * Binds the thirteen views of OrderCancelHolder for ButterKnife. bind looks up each view by id in
 * the source, casts it to the field's type and stores it on the target. unbind clears the same
 * thirteen fields, so bind must run before the holder touches its views.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class OrderCancelHolder$$ViewBinder<T extends OrderCancelHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup: each view is found, cast and stored
        // before the next id is looked up. The quoted descriptions are only what ButterKnife puts
        // in its error when a required view is missing or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_buttom1, "field 'tv_order_buttom1'");
        target.tv_order_buttom1 = finder.castView(view, R.id.tv_order_buttom1, "field 'tv_order_buttom1'");
        view = finder.findRequiredView(source, R.id.tv_order_buttom2, "field 'tv_order_buttom2'");
        target.tv_order_buttom2 = finder.castView(view, R.id.tv_order_buttom2, "field 'tv_order_buttom2'");
        view = finder.findRequiredView(source, R.id.tv_order_buttom3, "field 'tv_order_buttom3'");
        target.tv_order_buttom3 = finder.castView(view, R.id.tv_order_buttom3, "field 'tv_order_buttom3'");
        view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'");
        target.tv_order_type = finder.castView(view, R.id.tv_order_type, "field 'tv_order_type'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        // The field order_title_tv is bound to the id msg_title_tv, matching the @Bind annotation
        // on the holder.
        view = finder.findRequiredView(source, R.id.msg_title_tv, "field 'order_title_tv'");
        target.order_title_tv = finder.castView(view, R.id.msg_title_tv, "field 'order_title_tv'");
        view = finder.findRequiredView(source, R.id.order_question_tv, "field 'order_question_tv'");
        target.order_question_tv = finder.castView(view, R.id.order_question_tv, "field 'order_question_tv'");
        view = finder.findRequiredView(source, R.id.planet_tv, "field 'planet_tv'");
        target.planet_tv = finder.castView(view, R.id.planet_tv, "field 'planet_tv'");
        view = finder.findRequiredView(source, R.id.cos_tv, "field 'cos_tv'");
        target.cos_tv = finder.castView(view, R.id.cos_tv, "field 'cos_tv'");
        view = finder.findRequiredView(source, R.id.house_tv, "field 'house_tv'");
        target.house_tv = finder.castView(view, R.id.house_tv, "field 'house_tv'");
        view = finder.findRequiredView(source, R.id.tv_pay_num, "field 'tv_pay_num'");
        target.tv_pay_num = finder.castView(view, R.id.tv_pay_num, "field 'tv_pay_num'");
        view = finder.findRequiredView(source, R.id.tv_deice, "field 'tv_deice'");
        target.tv_deice = finder.castView(view, R.id.tv_deice, "field 'tv_deice'");
        view = finder.findRequiredView(source, R.id.tv_bg, "field 'tv_bg'");
        target.tv_bg = finder.castView(view, R.id.tv_bg, "field 'tv_bg'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each bound field so the holder stops holding onto views from the inflated layout.
        target.tv_order_buttom1 = null;
        target.tv_order_buttom2 = null;
        target.tv_order_buttom3 = null;
        target.tv_order_type = null;
        target.tv_time = null;
        target.order_title_tv = null;
        target.order_question_tv = null;
        target.planet_tv = null;
        target.cos_tv = null;
        target.house_tv = null;
        target.tv_pay_num = null;
        target.tv_deice = null;
        target.tv_bg = null;
    }
}
