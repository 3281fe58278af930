/*
 * Shows a list of groups read from a JSON cache in the user's shared preferences, and refreshes
 * that cache from the server on a background thread. onCreate builds the handler and runnable
 * first, then initView wires the clicks and calls refreshView, whose getFromCache call starts a
 * fetch thread when threadMap has no "more_group_list" entry. The runnable posts the response map
 * to the handler, which checks it, rewrites the cache through updateCache and rebuilds the list.
 * threadMap is the shared state that keeps a refresh from starting a second fetch, and the
 * no-network panel starts a new fetch when tapped.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.HotGroupAdapter;
import com.prisano.lxm.logic.GroupInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des:群组列表
 */

public class MoreGroupListActivity extends BaseActivity {

    /**
     * The anonymous class is named like "com.prisano.lxm.activity.MoreGroupListActivity$1". Cutting
     * at the last '$' and adding ":" gives "com.prisano.lxm.activity.MoreGroupListActivity:".
     */
    private final static String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = this.getClass().getName();
            return clazzName.substring(0, clazzName.lastIndexOf('$')) + ":";
        }
    }.getClassName();
    /**
     * Set in onCreate and used for toasts, the item-click Intent and the adapter.
     */
    protected Context mContext = null;
    /**
     * Holds at most one entry, under "more_group_list"; while that entry exists, getFromCache
     * starts no new fetch.
     */
    private Map<String, Thread> threadMap = new HashMap<>();
    private ImageView returnImageView;
    private ListView listView;

    private ImageView noNetworkImageView;
    private RelativeLayout noNetWorkRelativeLayout;
    /**
     * The what value the runnable puts on its Message and the handler's switch matches on.
     */
    private final int GET_MORE_GROUP_INFO = 0x403;
    /**
     * Rebuilt by each successful refreshView; item clicks index into it by position, so it must
     * match the adapter's rows.
     */
    private List<Map<String, String>> list;
    private Handler handler;
    private Runnable getMoreGroupInfoRunnable;
    private HotGroupAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_group_list);
        mContext = this;
        setLogTag(LOG_TAG);
        // Must run before initView, because initView ends in refreshView, which can start a thread
        // with getMoreGroupInfoRunnable and needs the handler to receive the result.
        initThread();
        initView();
    }

    private void initView() {
        returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
        listView = (ListView) findViewById(R.id.more_group_ListView);
        noNetworkImageView = (ImageView) findViewById(R.id.common_no_network_ImageView);
        noNetWorkRelativeLayout = (RelativeLayout) findViewById(R.id.common_no_network_RelativeLayout);
        noNetWorkRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the no-network panel; taps that ViewUtil.isFastDoubleClick(2000)
                // reports as too quick are ignored, so a burst of taps starts one request.
                if (!ViewUtil.isFastDoubleClick(2000)) {
                    Thread getMoreGroupInfoThread = threadMap.get("more_group_list");
                    getMoreGroupInfoThread = new Thread(getMoreGroupInfoRunnable);
                    getMoreGroupInfoThread.start();
                    // Recording the thread keeps getFromCache from starting a duplicate fetch
                    // while this entry remains.
                    threadMap.put("more_group_list", getMoreGroupInfoThread);
                }
            }
        });
        noNetworkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ViewUtil.isFastDoubleClick(2000)) {
                    Thread getMoreGroupInfoThread = threadMap.get("more_group_list");
                    getMoreGroupInfoThread = new Thread(getMoreGroupInfoRunnable);
                    getMoreGroupInfoThread.start();
                    threadMap.put("more_group_list", getMoreGroupInfoThread);
                }
            }
        });
        returnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, CircleGroupThreadListActivity.class);
                // The list has no header view, so position maps directly to the index in list, and
                // the row's "cgid" is passed on to the thread-list screen.
                intent.putExtra("cgid", list.get(position).get("cgid"));
                startActivity(intent);
            }
        });
        // Shows whatever is already cached; through getFromCache this also starts the first server
        // fetch.
        refreshView();
    }

    @SuppressLint("HandlerLeak")
    private void initThread() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The map returned by getMoreGroupInfo in the runnable; it may be null, which
                // checkGetResult reports with a toast.
                Map<String, String> responseMap = (Map<String, String>) msg.obj;
                Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
                // When onHttpResponse rejects the response, only the no-network panel is shown,
                // and the list and cache stay as they were.
                if (!onHttpResponse(responseMap)) {
                    noNetWorkRelativeLayout.setVisibility(View.VISIBLE);
                    return;
                }
                switch (msg.what) {
                    case GET_MORE_GROUP_INFO:
                        if (checkGetResult(responseMap)) {
                            updateCache(responseMap);
                            // The main thread is stored so that getFromCache, called inside
                            // refreshView, finds an entry and does not start another fetch;
                            // without it each response would trigger a new request in a loop.
                            threadMap.put("more_group_list", Thread.currentThread());
                            refreshView();
                            // Emptying the map lets a later getFromCache call start a fresh fetch.
                            threadMap.clear();
                        }
                        // Hidden after any response that passes onHttpResponse, even one that
                        // checkGetResult rejects.
                        if (noNetWorkRelativeLayout.getVisibility() == View.VISIBLE) {
                            noNetWorkRelativeLayout.setVisibility(View.GONE);
                        }
                        break;
                }

            }
        };
        // Runs off the main thread and hands the result to the handler, so all view and cache work
        // happens on the thread that created the handler, here the main thread.
        getMoreGroupInfoRunnable=new Runnable() {
            @Override
            public void run() {
                GroupInfoHttpLogic groupInfoHttpLogic=new GroupInfoHttpLogic();
                Map<String,String> responseMap=groupInfoHttpLogic.getMoreGroupInfo(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey());
                Message mgs=new Message();
                mgs.what=GET_MORE_GROUP_INFO;
                mgs.obj=responseMap;
                handler.sendMessage(mgs);
            }
        };
    }

    private void refreshView() {
        // false asks getFromCache for a JSONArray rather than a JSONObject; null means nothing
        // usable is cached yet.
        JSONArray moreGroupData = (JSONArray) getFromCache("more_group_list", false);
        if (moreGroupData == null) {
            Log.d(LOG_TAG + "refreshView", "moreGroupData is null");
            return;
        }
        list = new ArrayList<>();
        try {
            // optString yields an empty string for missing keys; a non-object element makes
            // getJSONObject throw, leaving the previous adapter in place.
            for (int i = 0; i < moreGroupData.length(); i++) {
                JSONObject item = moreGroupData.getJSONObject(i);
                Map<String, String> map = new HashMap<>();
                map.put("group_name", item.optString("group_name"));
                map.put("cgid", item.optString("cgid"));
                map.put("group_logo", item.optString("group_logo"));
                map.put("introduction", item.optString("introduction"));
                list.add(map);
            }
            adapter=new HotGroupAdapter(mContext,list);
            listView.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Besides reading the cache, this starts a fetch when threadMap has no entry. It returns null
     * when the stored string is empty or unparseable, the object is empty, or the key is missing;
     * optJSONArray also gives null if the value is not an array.
     */
    private Object getFromCache(String key, boolean isObject) {
        Object result = null;
        Thread getGroupInfoThread = threadMap.get("more_group_list");
        if (null == getGroupInfoThread) {
            getGroupInfoThread = new Thread(getMoreGroupInfoRunnable);
            getGroupInfoThread.start();
            threadMap.put("more_group_list", getGroupInfoThread);

        }
        // "more_group_info" is the key updateCache writes, holding an object such as
        // {"more_group_list":[{"cgid":"7"}]}; with key "more_group_list" and isObject false, the
        // array is returned.
        String cacheJsonString = appContext.getUserCacheSharedPreference().getString("more_group_info", "");
        if (StringUtil.isEmpty(cacheJsonString)) {
            Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
            return result;
        }
        JSONObject cacheDataJSONObject = null;
        try {
            cacheDataJSONObject = new JSONObject(cacheJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cacheDataJSONObject == null || cacheDataJSONObject.length() == 0) {
            return result;
        }
        if (cacheDataJSONObject.has(key)) {
            if (isObject) {
                result = cacheDataJSONObject.optJSONObject(key);
            } else {
                result = cacheDataJSONObject.optJSONArray(key);
            }

        }
        return result;
    }

    /**
     * Wraps the server's "lst_hot_circle_group" array under "more_group_list" and stores the
     * result. If the array fails to parse, nothing is stored and false is returned.
     */
    private boolean updateCache(Map<String, String> responseMap) {
        boolean result = false;
        if (null == responseMap) {
            return result;
        }
        if (responseMap.isEmpty()) {
            return result;
        }
        String hotGroupData = responseMap.get("lst_hot_circle_group");
        if (StringUtil.isEmpty(hotGroupData)) {
            Log.d(LOG_TAG + "updateCache", "hotGroupData is empty");
            return result;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            // For "lst_hot_circle_group" = [{"cgid":"7"}], the stored value becomes
            // {"more_group_list":[{"cgid":"7"}]}, the shape getFromCache and refreshView read
            // back.
            jSONObject.put("more_group_list", new JSONArray(hotGroupData));
        } catch (JSONException e) {
            e.printStackTrace();
            return result;
        }
        try {
            String key = "more_group_info";
            Log.d(LOG_TAG + "updateCache", String.format("%s : %s", key, jSONObject.toString()));
            appContext.getUserCacheSharedPreference().putString(key, jSONObject.toString());
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true for code "1" or when the map has no "code" at all. A null map shows a toast,
     * and the listed error codes show a toast or call breakToLogin. Any other code, for example
     * "42", falls to default and also calls breakToLogin.
     */
    protected boolean checkGetResult(Map<String, String> responseMap) {
        boolean result = false;
        if (null == responseMap) {
            Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
            return result;
        }
        if (responseMap.containsKey("code")) {
            String code = responseMap.get("code");
            switch (code) {
                case "1":
                    result = true;
                    break;
                case "-1":
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case "9000":
                    Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
                    break;
                case "9001":
                    Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
                    break;
                case "9002":
                    Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
                    break;
                case "9003":
                    breakToLogin();
                    break;
                case "9004":
                    breakToLogin();
                    break;
                case "9005":
                    breakToLogin();
                    break;
                case "9006":
                    breakToLogin();
                    break;
                case "9007":
                    breakToLogin();
                    break;
                case "1001":
                    Toast.makeText(mContext, "请求fuid错误", Toast.LENGTH_SHORT).show();
                    break;
                case "1002":
                    Toast.makeText(mContext, "请求fuid错误", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    breakToLogin();
            }

        } else {
            result = true;
        }
        return result;
    }

}
