/*
 * Builds the rows of an event detail page into one mixed list. setDatas adds the detail item
 * twice, for the content and readers rows, then a placeholder for the other-events row, then the
 * hot comments and the ordinary comments. getItemViewType gives positions 0 to 2 their own types
 * and every later position the comment type. newHolder picks a holder by that type, and readers()
 * links the readers holder and ActivityDetailActivity in both directions.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.ActivityDetailBean;
import com.prisano.lxm.holder.ActivityDetailCommentHolder;
import com.prisano.lxm.holder.ActivityDetailContentHolder;
import com.prisano.lxm.holder.ActivityDetailListHolder;
import com.prisano.lxm.holder.ActivityDetailReadersHolder;

import java.util.ArrayList;

/**
 * Rows of an event page: content, readers, other events, then the hot comments and the comments
 * (the activity counts 3 rows ahead of the comments).
 */
public class ActivityDetailAdapter extends HolderListAdapter<Object> {

    /**
     * The type values double as the positions of the three fixed rows, which getItemViewType
     * relies on.
     */
    private static final int TYPE_CONTENT = 0;
    private static final int TYPE_READERS = 1;
    private static final int TYPE_LIST = 2;
    private static final int TYPE_COMMENT = 3;

    private ActivityDetailActivity activity;
    private String aid;
    private ActivityDetailBean.ActivityDetailItem mItem;

    public ActivityDetailAdapter(ActivityDetailActivity activity, String aid) {
        this.activity = activity;
        this.aid = aid;
    }

    public void setDatas(ActivityDetailBean.ActivityDetailItem item) {
        // mItem must be set here before any row is built, since the readers and list holders read
        // it in newHolder.
        mItem = item;
        mDatas = new ArrayList<Object>();
        mDatas.add(item);
        mDatas.add(item);
        // The placeholder only fills position 2; that row's holder is built from aid and the
        // comment count.
        mDatas.add("");
        // Hot comments come first; with 2 hot and 5 ordinary comments the list has 10 entries,
        // with comments at positions 3 to 9.
        mDatas.addAll(item.lst_activity_hot_comm);
        mDatas.addAll(item.lst_activity_comm);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: position 1 gives type 1, the readers row; position 7 gives 3, a comment.
        return position < TYPE_COMMENT ? position : TYPE_COMMENT;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BaseHolder<Object> newHolder(int position) {
        switch (getItemViewType(position)) {
            case TYPE_CONTENT:
                return (BaseHolder) new ActivityDetailContentHolder(activity);
            case TYPE_READERS:
                return (BaseHolder) readers(new ActivityDetailReadersHolder(mItem.joineds, activity, aid));
            case TYPE_LIST:
                // The count passed is the total of hot and ordinary comments, 7 in the example
                // above.
                return (BaseHolder) new ActivityDetailListHolder(aid, mItem.lst_activity_hot_comm.size() + mItem.lst_activity_comm.size());
            default:
                return (BaseHolder) new ActivityDetailCommentHolder(activity, aid);
        }
    }

    /** The comment box of the readers row sends through the page; the page's keyboard and hint reach the box. */
    private ActivityDetailReadersHolder readers(final ActivityDetailReadersHolder holder) {
        holder.setOnOperate(new ActivityDetailReadersHolder.OnOperate() {
            @Override
            public void operate(String msg) {
                // A message sent from the readers row's box goes to the page's onSendComment.
                activity.onSendComment(msg);
            }
        });
        // Each new readers holder is registered with the page, so the page's show, hint and clear
        // calls reach that box.
        activity.setmControl(new ActivityDetailActivity.Control() {
            @Override
            public void control(boolean isShow) {
                holder.showOrHide(isShow);
            }

            @Override
            public void hint(String method) {
                holder.setHint(method);
            }

            @Override
            public void clear() {
                holder.clearEtContent();
            }
        });
        return holder;
    }
}
