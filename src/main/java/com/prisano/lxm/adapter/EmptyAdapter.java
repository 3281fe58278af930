package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;

/**
 * The one "nothing here yet" row a list shows in place of its empty data.
 */
public class EmptyAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : View.inflate(UIUtils.getContext(), R.layout.load_empty, null);
    }
}
