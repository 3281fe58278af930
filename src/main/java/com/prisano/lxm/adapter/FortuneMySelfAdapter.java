/*
 * Drives a list with exactly four rows for a fortune screen. The first is a head row built from
 * the whole relation list, and the others show the communication, refused and encounter sections
 * of the entry at index current. getView creates the holder for the row's type only when no
 * recycled view is given, keeps it in the view's tag, and binds data on every call. setData
 * replaces the list and the selected index together and triggers a redraw.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.activity.FortuneMySelfActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.holder.FortuneMySelfCOMMHolder;
import com.prisano.lxm.holder.FortuneMySelfEncounterHolder;
import com.prisano.lxm.holder.FortuneMySelfHeadHolder;
import com.prisano.lxm.holder.FortuneMySelfPOLLUTIONHolder;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 个人运势 适配器
 */
public class FortuneMySelfAdapter extends BaseAdapter {
    /**
     * The type constants equal the row positions 0 to 3, so each row has its own layout.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_COMMUNICATE = 1;
    private static final int TYPE_POLLUTION = 2;
    private static final int TYPE_ENCOUNTER = 3;
    private List<UserRelationBean.UserRelationItem> data;
    /**
     * Index into data of the entry whose sections rows 1 to 3 show; it must be a valid index once
     * those rows bind.
     */
    private int current;
    /**
     * Held weakly so the adapter does not keep the callback alive; get() can yield null after
     * collection, and that value is passed to the head holder unchanged.
     */
    WeakReference<FortuneMySelfActivity.ViewPagerCallback> mWeakReference;

    public FortuneMySelfAdapter(FortuneMySelfActivity.ViewPagerCallback mViewPagerCallback) {
        mWeakReference = new WeakReference<>(mViewPagerCallback);
    }


    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        if (convertView == null) {
            // A recycled view handed back for this position has the same type, since views are
            // reused per getItemViewType, so its tag holds the right holder class.
            switch (getItemViewType(position)) {
                case TYPE_HEAD:
                    holder = new FortuneMySelfHeadHolder(this,mWeakReference.get());
                    break;
                case TYPE_COMMUNICATE:
                    holder = new FortuneMySelfCOMMHolder();
                    break;
                case TYPE_POLLUTION:
                    holder = new FortuneMySelfPOLLUTIONHolder();
                    break;
                case TYPE_ENCOUNTER:
                    holder = new FortuneMySelfEncounterHolder();
                    break;
            }

            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }

        // Binding runs for new and recycled rows alike; only the head row receives the whole list
        // rather than one section of the current entry.
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                holder.setData(data);
                break;
            case TYPE_COMMUNICATE:
                holder.setData(data.get(current).communication);
                break;
            case TYPE_POLLUTION:
                holder.setData(data.get(current).refused);
                break;
            case TYPE_ENCOUNTER:
                holder.setData(data.get(current).encounter);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        } else if (position == 1) {
            return TYPE_COMMUNICATE;
        } else if (position == 2) {
            return TYPE_POLLUTION;
        } else {
            return TYPE_ENCOUNTER;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four type constants 0 to 3; every value from getItemViewType must be below
        // this count.
        return 4;
    }

    public void setData(List<UserRelationBean.UserRelationItem> data, int current) {
        this.data = data;
        this.current = current;
        notifyDataSetChanged();
    }
}
