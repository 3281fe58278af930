package com.prisano.lxm.view.draglist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a DragListView: holds its own copy of the rows, moves a row while it is dragged (the
 * dragged row stays blank in the list), and tells the new order when a drag has moved it.
 */
public abstract class AD_DragBase<T> extends BaseAdapter {
    public interface onDragStopListener {
        void onDragStop(List afterList);
    }

    private final List<T> mDatas = new ArrayList<T>();
    private onDragStopListener mListener;
    private int mHidden = -1;
    private boolean mMoved;

    public AD_DragBase(Context context) {
    }

    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setOnDragStopListener(onDragStopListener listener) {
        mListener = listener;
    }

    public T getItemObject(int position) {
        return mDatas.get(position);
    }

    /** Moves the dragged row from one place to another. */
    void move(int from, int to) {
        mDatas.add(to, mDatas.remove(from));
        mHidden = to;
        mMoved = true;
        notifyDataSetChanged();
    }

    void startDrag(int position) {
        mHidden = position;
        mMoved = false;
        notifyDataSetChanged();
    }

    void stopDrag() {
        mHidden = -1;
        notifyDataSetChanged();
        if (mMoved && mListener != null) mListener.onDragStop(new ArrayList<T>(mDatas));
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = initItemView(position, convertView, parent);
        view.setVisibility(position == mHidden ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    public abstract View initItemView(int position, View convertView, ViewGroup parent);
}
