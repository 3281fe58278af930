package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.CouponListNewBean;
import com.prisano.lxm.holder.CouponHeadHolder;
import com.prisano.lxm.holder.CouponHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons to pick for an order: a "no coupon" row, then the coupons. coupon_id is the one picked
 * so far, price the order's price.
 */
public class CouponAdapter extends HolderListAdapter<Object> {

    private String coupon_id;
    private float price;

    public CouponAdapter(List<CouponListNewBean.CouponListBean> couponList, String coupon_id, float price) {
        this.coupon_id = coupon_id;
        this.price = price;
        mDatas = new ArrayList<Object>();
        mDatas.add(couponList);
        mDatas.addAll(couponList);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BaseHolder<Object> newHolder(int position) {
        return position == 0 ? (BaseHolder) new CouponHeadHolder(coupon_id) : (BaseHolder) new CouponHolder(coupon_id, price);
    }
}
