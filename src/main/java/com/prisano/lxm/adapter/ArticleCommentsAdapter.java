/*
 * Binds each comment map to one row: "username", "content" and "update_time" fill the three
 * TextViews in the same order, so the key and id arrays must stay aligned.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

/**
 * Comments under a portal article.
 */
public class ArticleCommentsAdapter extends SimpleAdapter {

    public ArticleCommentsAdapter(Context context, List<Map<String, String>> list) {
        super(context, list, R.layout.listview_invitation_comments_item, new String[]{"username", "content", "update_time"}, new int[]{R.id.invitation_comment_user_name_TextView, R.id.invitation_comment_content_TextView, R.id.invitation_comment_user_time_TextView});
    }
}
