/*
 * Lists the astrologer's served orders with one AstOrderHasServiceHolder per row; setData swaps in
 * the backing list.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.holder.AstOrderHasServiceHolder;

import java.util.List;

/**
 * The astrologer's served orders.
 */
public class AstOrderHasServiceAdapter extends HolderListAdapter<OrderListBean.ConsultListBean> {

    /**
     * The refresh fragment that owns the list, kept to hand to each holder.
     */
    private BaseRefreshFragment fragment;

    public AstOrderHasServiceAdapter(BaseRefreshFragment fragment) {
        this.fragment = fragment;
    }

    public void setData(List<OrderListBean.ConsultListBean> data) {
        mDatas = data;
    }

    @Override
    protected BaseHolder<OrderListBean.ConsultListBean> newHolder(int position) {
        // Each holder gets the fragment and its own row position.
        return new AstOrderHasServiceHolder(fragment, position);
    }
}
