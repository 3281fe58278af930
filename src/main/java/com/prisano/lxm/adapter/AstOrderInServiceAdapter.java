/*
 * Lists orders in service, one AstOrderInServiceHolder per row built from its position; setData
 * swaps in the backing list.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.holder.AstOrderInServiceHolder;

import java.util.List;

/**
 * The astrologer's orders in service.
 */
public class AstOrderInServiceAdapter extends HolderListAdapter<OrderListBean.ConsultListBean> {

    public void setData(List<OrderListBean.ConsultListBean> data) {
        mDatas = data;
    }

    @Override
    protected BaseHolder<OrderListBean.ConsultListBean> newHolder(int position) {
        // Only the position is passed; no fragment reaches this holder.
        return new AstOrderInServiceHolder(position);
    }
}
