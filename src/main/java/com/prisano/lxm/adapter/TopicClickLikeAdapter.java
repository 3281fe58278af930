/*
 * Lists the users who liked a topic by handing the list to HolderListAdapter through its mDatas
 * field and giving each row a new TopicClickLikeHolder.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.TopicLikeUserListBean;
import com.prisano.lxm.holder.TopicClickLikeHolder;

import java.util.List;

/**
 * Users who liked a topic.
 */
public class TopicClickLikeAdapter extends HolderListAdapter<TopicLikeUserListBean.TopicLikeUser> {

    public TopicClickLikeAdapter(List<TopicLikeUserListBean.TopicLikeUser> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<TopicLikeUserListBean.TopicLikeUser> newHolder(int position) {
        // A new holder on each call; position is not used, so every row gets the same kind of
        // holder.
        return new TopicClickLikeHolder();
    }
}
