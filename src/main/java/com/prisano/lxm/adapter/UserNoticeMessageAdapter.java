/*
 * Binds each notice map to one row layout: the "content" value goes to the content text view and
 * "update_time" goes to the time text view.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

/**
 * System notices ("content", "update_time").
 */
public class UserNoticeMessageAdapter extends SimpleAdapter {

    public UserNoticeMessageAdapter(Context context, List<Map<String, String>> list) {
        // The key array and the view-id array are paired index by index, so their order must
        // match.
        super(context, list, R.layout.listview_system_message_otheritem, new String[]{"content", "update_time"}, new int[]{R.id.item_system_messages_content_TextView, R.id.item_system_messages_time_TextView});
    }
}
