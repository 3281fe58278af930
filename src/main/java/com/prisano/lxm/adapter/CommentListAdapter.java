/*
 * Lists a topic's comments with one CommentListHolder per row; the list comes from the
 * constructor, and setDatas swaps in a new list reference.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.CommentListBean;
import com.prisano.lxm.holder.CommentListHolder;

import java.util.List;

/**
 * All comments of a topic.
 */
public class CommentListAdapter extends HolderListAdapter<CommentListBean.CommentListItem> {

    public CommentListAdapter(List<CommentListBean.CommentListItem> datas) {
        mDatas = datas;
    }

    public void setDatas(List<CommentListBean.CommentListItem> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<CommentListBean.CommentListItem> newHolder(int position) {
        return new CommentListHolder();
    }
}
