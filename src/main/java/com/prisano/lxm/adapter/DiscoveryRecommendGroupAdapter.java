/*
 * Shows recommended groups through SimpleAdapter, binding each map's logo, name and introduction
 * to one row of listview_hot_team_item.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

/**
 * Recommended groups ("group_logo", "group_name", "introduction").
 */
public class DiscoveryRecommendGroupAdapter extends SimpleAdapter {

    public DiscoveryRecommendGroupAdapter(Context context, List<Map<String, String>> list) {
        // Keys and view ids pair up by index, so "group_logo" fills the ImageView and the other
        // two keys fill the TextViews; both arrays must keep the same order.
        super(context, list, R.layout.listview_hot_team_item, new String[]{"group_logo", "group_name", "introduction"},
                new int[]{R.id.hot_team_thumnail_ImageView, R.id.hot_team_name_TextView, R.id.hot_team_introduce_TextView});
    }

    @Override
    public void setViewImage(ImageView v, String value) {
        // Treats the "group_logo" value as an image address for the image loader, instead of
        // SimpleAdapter's default of a resource id or URI.
        ImageLoader.getInstance().displayImage(value, v);
    }
}
