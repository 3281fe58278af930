package com.prisano.lxm.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Topic labels ("group_name") to pick for a new topic: the same rows as CommonLabelAdapter.
 */
public class RandomTopicAdapter extends CommonLabelAdapter {
    public RandomTopicAdapter(Context context, List<Map<String, String>> list) {
        super(context, list);
    }
}
