/*
 * Groups the day's shows into on-air, upcoming and finished rows by comparing their broadcast
 * window with the current time. Each call to getItemViewType parses the show's times again, so a
 * row can change type as time passes, and newHolder builds the holder that matches that type.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.LiveListBean;
import com.prisano.lxm.holder.LiveItemHolder;
import com.prisano.lxm.holder.LiveItemNotStartHolder;
import com.prisano.lxm.holder.LiveItemPastHolder;
import com.prisano.lxm.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * The day's live shows: on air now, not started yet, or over (DateUtil.getDateType's 0, 1, 2).
 */
public class LiveListAdapter extends HolderListAdapter<LiveListBean.ShowsBean> {

    /**
     * These values line up with what DateUtil.getDateType returns.
     */
    private static final int TYPE_LIVE = 0;
    private static final int TYPE_NOT_START = 1;
    private static final int TYPE_PAST = 2;

    public void setDatas(List<LiveListBean.ShowsBean> datas) {
        mDatas = datas;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Computed on every call instead of cached, so the type follows the clock.
        LiveListBean.ShowsBean show = mDatas.get(position);
        try {
            // Start and end both combine broadcast_date, a space and the time, and are parsed by
            // DateUtil.stringToDate.
            Date start = DateUtil.stringToDate(show.broadcast_date + " " + show.broadcast_start_time);
            Date end = DateUtil.stringToDate(show.broadcast_date + " " + show.broadcast_end_time);
            // The comparison uses the time when the list asks, so a show can move from upcoming to
            // live to past between redraws.
            return DateUtil.getDateType(start, end, new Date());
        } catch (Exception e) {
            e.printStackTrace();
            // A show whose times cannot be parsed is shown as past.
            return TYPE_PAST;
        }
    }

    @Override
    protected BaseHolder<LiveListBean.ShowsBean> newHolder(int position) {
        switch (getItemViewType(position)) {
            case TYPE_LIVE:
                return new LiveItemHolder();
            case TYPE_NOT_START:
                // Only the upcoming holder is given this adapter.
                return new LiveItemNotStartHolder(this);
            default:
                return new LiveItemPastHolder();
        }
    }
}
