/*
 * Lists system messages: HolderListAdapter binds each row's SystemMsgHolder to the message at its
 * position, and the list shows no rows until setDatas supplies messages.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QuerySystemMsgBean;
import com.prisano.lxm.holder.SystemMsgHolder;

import java.util.List;

/**
 * System messages.
 */
public class SystemMsgListAdapter extends HolderListAdapter<QuerySystemMsgBean.SystemMessage> {

    /**
     * Stores the caller's list itself, not a copy; a null list gives zero rows.
     */
    public void setDatas(List<QuerySystemMsgBean.SystemMessage> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<QuerySystemMsgBean.SystemMessage> newHolder(int position) {
        return new SystemMsgHolder();
    }
}
