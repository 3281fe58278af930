/*
 * Lists the user's diamond trade records with one DiamondDetailHolder per row; the list comes from
 * the constructor, and setDatas swaps in a new reference.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.DiamondDetailBean;
import com.prisano.lxm.holder.DiamondDetailHolder;

import java.util.List;

/**
 * My diamond records.
 */
public class DiamondDetailAdapter extends HolderListAdapter<DiamondDetailBean.GoldsTradeRecord> {

    public DiamondDetailAdapter(List<DiamondDetailBean.GoldsTradeRecord> datas) {
        mDatas = datas;
    }

    public void setDatas(List<DiamondDetailBean.GoldsTradeRecord> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<DiamondDetailBean.GoldsTradeRecord> newHolder(int position) {
        return new DiamondDetailHolder();
    }
}
