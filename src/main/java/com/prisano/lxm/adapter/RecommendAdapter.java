/*
 * Lists recommended topics, giving each row a RecommendItemHolder bound to one RecommendItem.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.RecommendBean;
import com.prisano.lxm.holder.RecommendItemHolder;

import java.util.List;

/**
 * Recommended topics.
 */
public class RecommendAdapter extends HolderListAdapter<RecommendBean.RecommendItem> {

    /**
     * Keeps the caller's list as the row data.
     */
    public RecommendAdapter(List<RecommendBean.RecommendItem> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<RecommendBean.RecommendItem> newHolder(int position) {
        return new RecommendItemHolder();
    }
}
