/*
 * Shows the posts of one circle thread. onCreate sets an empty ListView and takes the thread id
 * from the "cgtid" extra, or from "ctid" when "cgtid" is absent. It fetches the thread on a new
 * background thread with the stored user's uid and login key. The reply is posted back to the main
 * thread, where, if onHttpResponse accepts the map, the "lst_college_post" JSON is turned into
 * field maps for ThreadCommentAdapter.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.prisano.lxm.adapter.ThreadCommentAdapter;
import com.prisano.lxm.logic.ThreadInfoHttpLogic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Old forum: the posts of one circle thread ("cgtid", or "ctid" from the circle home), listed with
 * ThreadCommentAdapter.
 */
public class ThreadDetailsActivity extends BaseActivity {

    /**
     * Built along with the activity on the main thread, so its posts run there; it carries the
     * reply from the worker thread to the UI.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView listView = new ListView(this);
        setContentView(listView);
        // hasExtra decides which key is read, so a missing "cgtid" falls back to "ctid".
        final String cgtid = getIntent().getStringExtra(getIntent().hasExtra("cgtid") ? "cgtid" : "ctid");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> responseMap = new ThreadInfoHttpLogic().getThreadDetailsInfo(
                        appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), cgtid);
                // Views may only be touched on the main thread, hence the post before the adapter
                // is set.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onHttpResponse(responseMap)) {
                            listView.setAdapter(new ThreadCommentAdapter(ThreadDetailsActivity.this, posts(responseMap.get("lst_college_post"))));
                        }
                    }
                });
            }
        }).start();
    }

    /** Each post of the JSON array as a map of its fields, the rows ThreadCommentAdapter reads. */
    private static List<Map<String, String>> posts(String json) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        try {
            // A malformed string throws here and the method returns an empty list; an element that
            // is not an object ends the loop with the rows read so far.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, String> map = new HashMap<String, String>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString stores every value as text, so numbers and nested objects arrive
                    // in their string forms.
                    map.put(key, object.optString(key));
                }
                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
