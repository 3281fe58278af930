/*
 * Shows one coupon in a list row: initView inflates the row layout and binds its views, and
 * refreshUI later fills them from a coupon bean. refreshUI writes into the fields bound in
 * initView, so initView must have run first. Exactly one of the two amount panels is left visible,
 * chosen by the coupon type.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.CouponUceListBean;
import com.prisano.lxm.util.UIUtils;

/**
 * 优惠券列表例子
 */
public class CouponListHolder extends BaseHolder<CouponUceListBean.CouponListBean>{

    @Bind(R.id.coupon_name)//券名称
    protected TextView coupon_name;

    @Bind(R.id.coupon_time)//券过期时间
    protected TextView coupon_time;

    @Bind(R.id.coupon_overdue)
    protected TextView coupon_overdue;

    @Bind(R.id.tv_user_limit)
    protected TextView  tvLimit;

    @Bind(R.id.coupon_rl_reduce)
    protected RelativeLayout coupon_rl_reduce;

    @Bind(R.id.coupon_reduce_number)//减免金额
    protected TextView coupon_reduce_number;

    @Bind(R.id.coupon_rl_discount)
    protected RelativeLayout coupon_rl_discount;

    @Bind(R.id.coupon_discount)//减免折扣
    protected TextView coupon_discount;

    private CouponUceListBean.CouponListBean data;

    private View view;

    /**
     * 加载布局
     * @return
     */
    @Override
    protected View initView() {
        // Inflating with a null root attaches nothing, so the caller decides where the returned
        // row view is placed.
        view = View.inflate(UIUtils.getContext(), R.layout.item_coupon_list,null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 设置内容
     * @param data
     */
    @Override
    protected void refreshUI(CouponUceListBean.CouponListBean data) {
        this.data=data;
        coupon_name.setText(data.coupon_name);
        tvLimit.setText("最低消费"+data.coupon_limit+"元可用");
        // The int cast drops any fractional part of overdue_days, so a value of 2.7 would be shown
        // as 2 days.
        coupon_time.setText((int)data.overdue_days+"天后过期 ");
        // Any coupon_type other than "reduction" falls to the discount panel, including null,
        // because the literal-first equals never throws. Each branch shows one panel and sets the
        // other to GONE, so a reused row never shows both.
        if ("reduction".equals(data.coupon_type)) {
            coupon_rl_reduce.setVisibility(View.VISIBLE);
            coupon_reduce_number.setText(String.valueOf(data.coupon_value));
            coupon_rl_discount.setVisibility(View.GONE);
        } else {
            coupon_rl_discount.setVisibility(View.VISIBLE);
            coupon_rl_reduce.setVisibility(View.GONE);
            coupon_discount.setText(String.valueOf(data.coupon_value));
        }
    }

}
