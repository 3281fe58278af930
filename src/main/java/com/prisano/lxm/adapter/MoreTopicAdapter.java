/*
 * Lists recommended topic groups, giving each row a MoreTopicHolder bound to one MoreTopicItem.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MoreTopicBean;
import com.prisano.lxm.holder.MoreTopicHolder;

import java.util.List;

/**
 * Recommended topic groups.
 */
public class MoreTopicAdapter extends HolderListAdapter<MoreTopicBean.MoreTopicItem> {

    /**
     * Keeps the caller's list as the row data.
     */
    public MoreTopicAdapter(List<MoreTopicBean.MoreTopicItem> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<MoreTopicBean.MoreTopicItem> newHolder(int position) {
        return new MoreTopicHolder();
    }
}
