package com.prisano.lxm.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The circles of the discovery page: the same rows and keys as CircleAdapter.
 */
public class DiscoveryCircleAdapter extends CircleAdapter {

    public DiscoveryCircleAdapter(Context context, List<Map<String, String>> list) {
        super(list, context);
    }
}
