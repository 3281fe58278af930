/*
 * Flattens one essay into list rows: the content row and the readers row both carry the
 * EssayDetail itself, and every comment follows as its own row. The row type comes from the
 * position alone, and it picks which holder newHolder builds. The content and readers holders are
 * built from fields of mDetail, and the readers row's like button calls back into the
 * EssayDetailActivity.
 */
package com.prisano.lxm.adapter;

import android.widget.ImageView;

import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.EssayDetailBean;
import com.prisano.lxm.holder.EssayDetailCommentHolder;
import com.prisano.lxm.holder.EssayDetailContentHolder;
import com.prisano.lxm.holder.EssayDetailReadersHolder;

import java.util.ArrayList;

/**
 * Rows of an essay page: content, readers, then the hot comments and the comments (the activity
 * counts 2 rows ahead of the comments).
 */
public class EssayDetailAdapter extends HolderListAdapter<Object> {

    /**
     * Row types double as positions: 0 is content, 1 is readers, and every position from 2 on is a
     * comment.
     */
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_READERS = 1;
    private static final int TYPE_COMMENT = 2;

    private EssayDetailActivity activity;
    private EssayDetailBean.EssayDetail mDetail;

    public EssayDetailAdapter(EssayDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Must run before the first getView, because newHolder reads mDetail; a null
     * lst_hot_essay_comm or lst_essay_comm is skipped.
     */
    public void setDatas(EssayDetailBean.EssayDetail detail) {
        mDetail = detail;
        mDatas = new ArrayList<Object>();
        // The detail goes in twice so that it fills both rows 0 and 1; for example, 2 hot comments
        // and 3 comments make 7 rows, with the comments at 2 to 6.
        mDatas.add(detail);
        mDatas.add(detail);
        if (detail.lst_hot_essay_comm != null) {
            mDatas.addAll(detail.lst_hot_essay_comm);
        }
        if (detail.lst_essay_comm != null) {
            mDatas.addAll(detail.lst_essay_comm);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 return themselves; for example, position 5 returns TYPE_COMMENT (2).
        return position < TYPE_COMMENT ? position : TYPE_COMMENT;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BaseHolder<Object> newHolder(int position) {
        switch (getItemViewType(position)) {
            case TYPE_CONTENT:
                // The content holder takes the uid from the detail set at the time the holder is
                // created.
                return (BaseHolder) new EssayDetailContentHolder(mDetail.uid);
            case TYPE_READERS:
                EssayDetailReadersHolder readers = new EssayDetailReadersHolder(activity, mDetail.views);
                // the like button of the readers row likes the essay through the activity
                readers.setClickLike(new EssayDetailReadersHolder.ClickLike() {
                    @Override
                    public void operate(ImageView ivClickLike, EssayDetailReadersHolder.OnRefresh onRefresh) {
                        // Hands the like icon and the refresh callback to the activity, which
                        // performs the like.
                        activity.clickLike(ivClickLike, onRefresh);
                    }
                });
                return (BaseHolder) readers;
            default:
                // The comment holder is also given the essay id held by the activity.
                return (BaseHolder) new EssayDetailCommentHolder(activity, activity.eid);
        }
    }
}
