/*
 * Lists months as "year-month" text, letting SimpleAdapter handle the layout while getView writes
 * the text itself.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The months to pick from, shown as "year-month".
 */
public class FortuneBeforeTimeAdapter extends SimpleAdapter {

    /**
     * The adapter keeps its own reference to the rows, because SimpleAdapter binds no fields here.
     */
    private List<Map<String, String>> list;

    public FortuneBeforeTimeAdapter(Context context, List<Map<String, String>> list) {
        // The empty key and id arrays mean SimpleAdapter only inflates or recycles
        // simple_list_item_1, whose root is the TextView.
        super(context, list, android.R.layout.simple_list_item_1, new String[0], new int[0]);
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The values are joined as they stand with no padding, so month "3" stays "3"; a missing
        // key shows the text "null".
        view.setText(list.get(position).get("year") + "-" + list.get(position).get("month"));
        return view;
    }
}
