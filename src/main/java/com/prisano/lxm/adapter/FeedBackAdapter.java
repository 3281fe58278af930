/*
 * Shows the user's feedback in simple_list_item_2, with the text on the first line and the
 * formatted time on the second. Each row may be either a map or a LstCommonFeedbackBean, and
 * getView checks which one it holds on every call.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisano.lxm.bean.FeedBackInfoBean;
import com.prisano.lxm.util.TimeUtils;

import java.util.List;
import java.util.Map;

/**
 * My feedback: text and time of each. The rows are FeedBackInfoBean.LstCommonFeedbackBean, or
 * maps with "content" and "add_time" (the old feedback screen).
 */
public class FeedBackAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the list as a wildcard type so that both row shapes can share it; it must not be null,
     * since getCount calls size on it.
     */
    private List<?> list;

    public FeedBackAdapter(Context context, List<?> list) {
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
        // The platform's two-line layout is inflated only when there is no view to recycle, and
        // any view it hands back is used as is.
        if (convertView == null) {
            convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
        }
        Object item = list.get(position);
        String content, time;
        // Map rows take their strings from the "content" and "add_time" keys; a missing key leaves
        // null.
        if (item instanceof Map) {
            content = (String) ((Map<?, ?>) item).get("content");
            time = (String) ((Map<?, ?>) item).get("add_time");
        } else {
            // Any row that is not a Map is cast to LstCommonFeedbackBean, so a row of any other
            // type throws ClassCastException.
            content = ((FeedBackInfoBean.LstCommonFeedbackBean) item).content;
            time = ((FeedBackInfoBean.LstCommonFeedbackBean) item).add_time;
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(content);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(TimeUtils.formatDisplayTime(time));
        // The raw add_time string goes through TimeUtils.formatDisplayTime before it is shown.
        return convertView;
    }
}
