/*
 * Lists the user's archive entries, each row drawn by an ArchivesItemHolder; setData swaps in the
 * list reference the rows are read from.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.holder.ArchivesItemHolder;

import java.util.List;

/**
 * My fortune archives.
 */
public class ArchivesListAdapter extends HolderListAdapter<UserRelationListBean.UserRelationItem> {

    public void setData(List<UserRelationListBean.UserRelationItem> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<UserRelationListBean.UserRelationItem> newHolder(int position) {
        return new ArchivesItemHolder();
    }
}
