package com.prisano.lxm.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The groups of a circle: the same rows as the recommended groups.
 */
public class CircleDetailsGroupAdapter extends DiscoveryRecommendGroupAdapter {

    public CircleDetailsGroupAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }
}
