/*
 * Flattens a DiamondListBean into four kinds of row: a head, the daily tasks, a title, then the
 * basic tasks. The head and title slots hold null placeholders, and getItemViewType finds the
 * boundaries from the size of the daily task list in bean.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.DiamondListBean;
import com.prisano.lxm.holder.TaskBasicHolder;
import com.prisano.lxm.holder.TaskBasicTitleHolder;
import com.prisano.lxm.holder.TaskEveryDayHolder;
import com.prisano.lxm.holder.TaskHeadHolder;

import java.util.ArrayList;

/**
 * Diamond tasks: a head with the diamond balance, the daily tasks, a title, the basic tasks.
 */
public class TaskAdapter extends HolderListAdapter<Object> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_EVERYDAY = 1;
    private static final int TYPE_BASIC_TITLE = 2;
    private static final int TYPE_BASIC = 3;

    /**
     * Kept so that getItemViewType and newHolder can read the lists and golds; setData must run
     * before the list asks for any view.
     */
    private DiamondListBean bean;

    /**
     * Both task lists must be non-null, because addAll throws on null.
     */
    public void setData(DiamondListBean bean) {
        this.bean = bean;
        mDatas = new ArrayList<Object>();
        // A null placeholder fills the head row, and the one added after the daily tasks fills the
        // title row.
        mDatas.add(null);
        mDatas.addAll(bean.var.taskInfoDayList);
        mDatas.add(null);
        mDatas.addAll(bean.var.taskInfoList);
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        int days = bean.var.taskInfoDayList.size();
        // With 3 daily tasks, row 0 is the head, rows 1 to 3 are daily tasks, row 4 is the title,
        // and rows from 5 on are basic tasks.
        return position == 0 ? TYPE_HEAD : position <= days ? TYPE_EVERYDAY : position == days + 1 ? TYPE_BASIC_TITLE : TYPE_BASIC;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected BaseHolder<Object> newHolder(int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                // The head holder takes the golds value current when it is created, and is bound
                // to the null placeholder.
                return (BaseHolder) new TaskHeadHolder(bean.var.golds);
            case TYPE_EVERYDAY:
                return (BaseHolder) new TaskEveryDayHolder();
            case TYPE_BASIC_TITLE:
                return (BaseHolder) new TaskBasicTitleHolder();
            default:
                return (BaseHolder) new TaskBasicHolder();
        }
    }
}
