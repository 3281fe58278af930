/*
 * Lists the users who liked an essay, giving each row an EassyClickLikeHolder bound to one
 * EssayLikeUser.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.EssayLikeUserListBean;
import com.prisano.lxm.holder.EassyClickLikeHolder;

import java.util.List;

/**
 * Users who liked an essay (also those who joined an event).
 */
public class EssayClickLikeAdapter extends HolderListAdapter<EssayLikeUserListBean.EssayLikeUser> {

    /**
     * Keeps the caller's list as the row data, so later changes to that list show up once the
     * adapter is notified.
     */
    public EssayClickLikeAdapter(List<EssayLikeUserListBean.EssayLikeUser> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<EssayLikeUserListBean.EssayLikeUser> newHolder(int position) {
        return new EassyClickLikeHolder();
    }
}
