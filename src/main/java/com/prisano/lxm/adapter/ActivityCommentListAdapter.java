/*
 * Shows an event's comments, one ActivityCommentListHolder per row; the list comes from the
 * constructor, and setDatas swaps in a new list reference.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.ActivityCommentListBean;
import com.prisano.lxm.holder.ActivityCommentListHolder;

import java.util.List;

/**
 * All comments of an event.
 */
public class ActivityCommentListAdapter extends HolderListAdapter<ActivityCommentListBean.CommentListItem> {

    public ActivityCommentListAdapter(List<ActivityCommentListBean.CommentListItem> datas) {
        mDatas = datas;
    }

    public void setDatas(List<ActivityCommentListBean.CommentListItem> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<ActivityCommentListBean.CommentListItem> newHolder(int position) {
        // Every row gets the same holder type; position is not used.
        return new ActivityCommentListHolder();
    }
}
