package com.prisano.lxm.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/**
 * Topic labels ("group_name") to pick for a new topic.
 */
public class RandomTopicAdapter extends SimpleAdapter {

    public RandomTopicAdapter(Context context, List<Map<String, String>> list) {
        super(context, list, android.R.layout.simple_list_item_1, new String[]{"group_name"}, new int[]{android.R.id.text1});
    }
}
