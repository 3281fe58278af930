/*
 * Feeds the gift grid, where every cell is an ImageHolder that is given the diamond-count TextView
 * and this adapter.
 */
package com.prisano.lxm.adapter;

import android.widget.TextView;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.GiftBean;
import com.prisano.lxm.holder.ImageHolder;

import java.util.List;

/**
 * The gift grid. goldsNum is the viewer's diamond balance, which the gift cells spend.
 */
public class GiftListAdapter extends HolderListAdapter<GiftBean> {

    /**
     * The viewer's diamond balance; it is public, so that holders holding this adapter can read
     * it.
     */
    public int goldsNum;
    private TextView diamondCountTv;

    public GiftListAdapter(List<GiftBean> gifts, TextView diamondCountTv) {
        mDatas = gifts;
        this.diamondCountTv = diamondCountTv;
    }

    /**
     * Only stores the new balance and does not redraw the grid.
     */
    public void setGoldsNum(int goldsNum) {
        this.goldsNum = goldsNum;
    }

    @Override
    protected BaseHolder<GiftBean> newHolder(int position) {
        // Every cell shares the same TextView and adapter, so all of them see a single balance.
        return new ImageHolder(diamondCountTv, this);
    }
}
