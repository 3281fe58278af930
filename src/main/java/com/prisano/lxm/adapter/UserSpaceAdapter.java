/*
 * Shows one row per post, where each post is a list of part maps; a new UserSpaceItemAdapter
 * builds the view of every part, and the row stacks those views vertically.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/**
 * A user's space: one post per row, its parts drawn by UserSpaceItemAdapter one under another.
 */
public class UserSpaceAdapter extends BaseAdapter {

    private Context context;
    private List<List<Map<String, String>>> list;

    public UserSpaceAdapter(Context context, List<List<Map<String, String>>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new layout is built on each call, so scrolling rebuilds
        // every part of a row.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        UserSpaceItemAdapter items = new UserSpaceItemAdapter(context, list.get(position));
        for (int i = 0; i < items.getCount(); i++) {
            // Passing null as convertView asks the item adapter for a new view for each part.
            row.addView(items.getView(i, null, row));
        }
        return row;
    }
}
