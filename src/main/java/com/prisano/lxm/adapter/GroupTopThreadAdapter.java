/*
 * Shows a group's pinned threads through SimpleAdapter's key-to-view binding.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

/**
 * The pinned threads of a group.
 */
public class GroupTopThreadAdapter extends SimpleAdapter {

    public GroupTopThreadAdapter(Context context, List<Map<String, String>> list) {
        // The keys map to the ids in order: "title", "summary", "username" and "replies" fill the
        // title, content, name and count TextViews.
        super(context, list, R.layout.listview_group_thread_item, new String[]{"title", "summary", "username", "replies"}, new int[]{R.id.group_thread_title_TextView, R.id.group_thread_content_TextView, R.id.group_thread_name_TextView, R.id.group_thread_count_TextView});
    }
}
