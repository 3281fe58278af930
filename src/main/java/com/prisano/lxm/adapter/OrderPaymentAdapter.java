/*
 * Lists paid orders in progress, giving each row an OrderPaymentHolder that is given the owning
 * refresh fragment.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.holder.OrderPaymentHolder;

import java.util.List;

/**
 * The customer's paid orders in progress.
 */
public class OrderPaymentAdapter extends HolderListAdapter<OrderListBean.ConsultListBean> {

    /**
     * The fragment is handed to every holder.
     */
    private BaseRefreshFragment fragment;

    public OrderPaymentAdapter(BaseRefreshFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<OrderListBean.ConsultListBean> data) {
        mDatas = data;
    }

    @Override
    protected BaseHolder<OrderListBean.ConsultListBean> newHolder(int position) {
        // The position passed is the row the holder is first made for; on reuse, HolderListAdapter
        // calls setPosition with the current row.
        return new OrderPaymentHolder(fragment, position);
    }
}
