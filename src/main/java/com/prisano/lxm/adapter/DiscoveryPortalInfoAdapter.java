package com.prisano.lxm.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

/**
 * The official news entry of the discovery page (its row carries no fields).
 */
public class DiscoveryPortalInfoAdapter extends SimpleAdapter {

    public DiscoveryPortalInfoAdapter(Context context, List<Map<String, String>> list) {
        super(context, list, R.layout.listview_article_item, new String[]{}, new int[]{});
    }
}
