/*
 * Lists order notices, giving each row a MessageOrderHolder bound to one OrderNotice.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QueryNoticeListBean;
import com.prisano.lxm.holder.MessageOrderHolder;

import java.util.List;

/**
 * Order notices.
 */
public class MessageOrderDetailAdapter extends HolderListAdapter<QueryNoticeListBean.OrderNotice> {

    /**
     * Replaces the notices without calling notifyDataSetChanged; a null list shows zero rows.
     */
    public void setDatas(List<QueryNoticeListBean.OrderNotice> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<QueryNoticeListBean.OrderNotice> newHolder(int position) {
        return new MessageOrderHolder();
    }
}
