package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;

import java.util.List;

/**
 * Body shared by the holder-driven list adapters: row i is a BaseHolder bound to mDatas.get(i).
 * Subclasses say which holder a new row at a position gets (and override the view types when
 * there are several).
 */
public abstract class HolderListAdapter<T> extends BaseAdapter {

    protected List<T> mDatas;

    protected abstract BaseHolder<T> newHolder(int position);

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder;
        if (convertView == null) {
            holder = newHolder(position);
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder<T>) convertView.getTag();
        }
        holder.setPosition(position);
        holder.setData(mDatas.get(position));
        return convertView;
    }
}
