/*
 * Lists the user's coupons, one CouponListHolder per row, over the list given to the constructor.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.CouponUceListBean;
import com.prisano.lxm.holder.CouponListHolder;

import java.util.List;

/**
 * My coupons.
 */
public class CouponListAdapter extends HolderListAdapter<CouponUceListBean.CouponListBean> {

    public CouponListAdapter(List<CouponUceListBean.CouponListBean> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<CouponUceListBean.CouponListBean> newHolder(int position) {
        return new CouponListHolder();
    }
}
