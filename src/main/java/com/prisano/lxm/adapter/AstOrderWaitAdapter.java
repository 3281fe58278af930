/*
 * Lists orders waiting for the customer's payment with one AstOrderWaitHolder per row; setData
 * swaps in the backing list.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.holder.AstOrderWaitHolder;

import java.util.List;

/**
 * The astrologer's orders waiting for the customer's payment.
 */
public class AstOrderWaitAdapter extends HolderListAdapter<OrderListBean.ConsultListBean> {

    /**
     * The refresh fragment that owns the list, kept to hand to each holder.
     */
    private BaseRefreshFragment fragment;

    public AstOrderWaitAdapter(BaseRefreshFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<OrderListBean.ConsultListBean> data) {
        mDatas = data;
    }

    @Override
    protected BaseHolder<OrderListBean.ConsultListBean> newHolder(int position) {
        // Each holder gets the fragment and its own row position.
        return new AstOrderWaitHolder(fragment, position);
    }
}
