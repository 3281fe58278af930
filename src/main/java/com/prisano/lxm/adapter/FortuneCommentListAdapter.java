/*
 * Lists the replies to a fortune post, giving each row a FortuneCommentListHolder bound to one
 * FortunePostItem.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.FortuneCommentListBean;
import com.prisano.lxm.holder.FortuneCommentListHolder;

import java.util.List;

/**
 * All replies of a fortune post.
 */
public class FortuneCommentListAdapter extends HolderListAdapter<FortuneCommentListBean.FortunePostItem> {

    /**
     * Keeps the caller's list as the row data.
     */
    public FortuneCommentListAdapter(List<FortuneCommentListBean.FortunePostItem> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<FortuneCommentListBean.FortunePostItem> newHolder(int position) {
        return new FortuneCommentListHolder();
    }
}
