/*
 * Lists the user's dice records, giving each row a DiceListHolder that HolderListAdapter binds to
 * one CrapsRecord.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QueryCrapsRecordsBean;
import com.prisano.lxm.holder.DiceListHolder;

import java.util.List;

/**
 * My dice records.
 */
public class DiceListAdapter extends HolderListAdapter<QueryCrapsRecordsBean.CrapsRecord> {

    /**
     * Replaces the records without calling notifyDataSetChanged; a null list shows zero rows.
     */
    public void setData(List<QueryCrapsRecordsBean.CrapsRecord> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<QueryCrapsRecordsBean.CrapsRecord> newHolder(int position) {
        return new DiceListHolder();
    }
}
