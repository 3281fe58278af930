/*
 * Lists orders that are waiting for payment, giving each row an OrderWaitHolder that is given the
 * owning refresh fragment.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.holder.OrderWaitHolder;

import java.util.List;

/**
 * The customer's orders waiting for payment.
 */
public class OrderWaitAdapter extends HolderListAdapter<OrderListBean.ConsultListBean> {

    /**
     * The fragment is handed to every holder.
     */
    private BaseRefreshFragment fragment;

    public OrderWaitAdapter(BaseRefreshFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<OrderListBean.ConsultListBean> data) {
        mDatas = data;
    }

    @Override
    protected BaseHolder<OrderListBean.ConsultListBean> newHolder(int position) {
        // The position passed is the row the holder is first made for; on reuse, HolderListAdapter
        // calls setPosition with the current row.
        return new OrderWaitHolder(fragment, position);
    }
}
