package com.prisano.lxm.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

/**
 * The other articles listed under a portal article (their rows carry no fields yet).
 */
public class OtherArticleAdapter extends SimpleAdapter {

    public OtherArticleAdapter(Context context, List<Map<String, String>> list) {
        super(context, list, R.layout.listview_article_item, new String[]{}, new int[]{});
    }
}
