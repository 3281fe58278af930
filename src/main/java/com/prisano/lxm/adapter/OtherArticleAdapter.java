package com.prisano.lxm.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The other articles listed under a portal article: the same rows, carrying no fields yet, as
 * DiscoveryPortalInfoAdapter.
 */
public class OtherArticleAdapter extends DiscoveryPortalInfoAdapter {
    public OtherArticleAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }
}
