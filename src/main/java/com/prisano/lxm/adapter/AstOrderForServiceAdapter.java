/*
 * Lists paid orders waiting for service, each row built by an AstOrderForServiceHolder that is
 * given its position; setData swaps in the backing list.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.holder.AstOrderForServiceHolder;

import java.util.List;

/**
 * The astrologer's paid orders waiting for service.
 */
public class AstOrderForServiceAdapter extends HolderListAdapter<OrderListBean.ConsultListBean> {

    public void setData(List<OrderListBean.ConsultListBean> data) {
        mDatas = data;
    }

    @Override
    protected BaseHolder<OrderListBean.ConsultListBean> newHolder(int position) {
        // Only the row position is passed; this holder takes no fragment.
        return new AstOrderForServiceHolder(position);
    }
}
