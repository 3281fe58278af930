/*
 * Builds a flat list that mixes day title strings with recorded shows. A title string is added
 * whenever the day changes, and the row type tells a title string apart from a show.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.RecordListBean;
import com.prisano.lxm.holder.LivePalybackShowHolder;
import com.prisano.lxm.holder.LivePlaybackListTitleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Recorded shows, under a title row for each day they were broadcast.
 */
public class LivePlaybackListAdapter extends HolderListAdapter<Object> {

    /**
     * Each video needs a non-empty subVideoList whose first entry has a non-null begin time, and
     * the videos should already be grouped by day.
     */
    public void setData(List<RecordListBean.VideoBean> videos) {
        mDatas = new ArrayList<Object>();
        String lastDay = null;
        for (RecordListBean.VideoBean video : videos) {
            String time = video.subVideoList.get(0).ccr_cs_begin_time;
            // Uses the first 10 characters of the first sub-video's begin time as the day key; a
            // shorter string is used whole.
            String day = time.length() >= 10 ? time.substring(0, 10) : time;
            // Only neighbouring videos are compared, so for days A, A, B the rows are [A, v1, v2,
            // B, v3], and a later A would get a second title.
            if (!day.equals(lastDay)) {
                mDatas.add(day);
                lastDay = day;
            }
            mDatas.add(video);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Strings are titles (type 0) and all other rows are shows (type 1).
        return mDatas.get(position) instanceof String ? 0 : 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BaseHolder<Object> newHolder(int position) {
        return getItemViewType(position) == 0 ? (BaseHolder) new LivePlaybackListTitleHolder() : (BaseHolder) new LivePalybackShowHolder();
    }
}
