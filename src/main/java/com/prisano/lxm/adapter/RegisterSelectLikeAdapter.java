package com.prisano.lxm.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

/**
 * Circles to like at sign-up; the screen ticks each row's item_grid_select_CheckBox.
 */
public class RegisterSelectLikeAdapter extends SimpleAdapter {

    public RegisterSelectLikeAdapter(Context context, List<Map<String, String>> list) {
        super(context, list, R.layout.gridview_item_register_like, new String[]{"group_name"}, new int[]{R.id.item_grid_name_TextView});
    }
}
