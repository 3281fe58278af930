/*
 * Lists recommended topic groups from one shared JSON cache and opens TopicListActivity for a
 * tapped group, passing its tid and group_name. The first cache read in initView starts a
 * background HTTP fetch. The handler checks the reply, rewrites the cache, redraws the list and
 * ends any pull-to-refresh animation. A pull starts another fetch only when the tracked thread is
 * absent or has finished. threadMap is how the pull listener, getFromCache and the handler share
 * that thread.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.MoreTopicListAdapter;
import com.prisano.lxm.logic.TopicInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreTopicListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Gives the enclosing class name plus ':' by trimming the anonymous class name at its last
	 * '$'. It prefixes every log tag here.
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	protected Context mContext = null;

	private Handler handler;
	private Runnable getTopicListInfoRunnable;
	/**
	 * Maps "recommend_topic_list" to the latest fetch thread. getFromCache starts a thread only
	 * when the entry is absent, the pull listener also when the thread has ended, and a successful
	 * reply removes the entry.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	private final int GET_MORE_TOPIC_LIST_INFO = 0x201;

	private ImageView returnImageView;

	private PullToRefreshListView listView;

	private MoreTopicListAdapter adapter;

	private List<Map<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_topic);

		mContext = this;
		setLogTag(LOG_TAG);

		// initHandler comes first, because refreshView inside initView already starts the fetch,
		// which needs the runnable and the handler.
		initHandler();
		initView();
	}

	private void initView() {
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		listView = (PullToRefreshListView) findViewById(R.id.more_topic_PullToRefreshListView);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, TopicListActivity.class);
				// The clicked position counts the pull-to-refresh header row, so one is
				// subtracted; position 1 opens list.get(0).
				intent.putExtra("tid", list.get(position-1).get("tid"));
				intent.putExtra("title", list.get(position-1).get("group_name"));
				startActivity(intent);
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 下拉刷新时更新刷新时间
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// A pull starts a new request only when the one started by getFromCache is no
				// longer running; the looked-up thread is then replaced.
				Thread thread = threadMap.get("recommend_topic_list");

				if (thread == null || !thread.isAlive()) {
					thread = new Thread(getTopicListInfoRunnable);
					thread.start();
					threadMap.put("recommend_topic_list", thread);
				}
			}
		});

		returnImageView.setOnClickListener(this);

		refreshView();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {

		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap"
						+ responseMap);
				// A rejected reply still ends the refresh animation started by a pull.
				if (!onHttpResponse(responseMap)) {
					if (listView.isRefreshing()) {
						listView.onRefreshComplete();
					}
					return;
				}
				switch (msg.what) {
				case GET_MORE_TOPIC_LIST_INFO: {
					// The cache is rewritten and redrawn before threadMap is cleared, so the
					// redraw's getFromCache sees the entry and starts nothing. A failed check
					// leaves the finished thread in the map, and the pull listener's isAlive test
					// then replaces it.
					if (checkGetResult(responseMap)) {
						updateCache(responseMap);
						refreshView();
						threadMap.clear();
					}
					if (listView.isRefreshing()) {
						listView.onRefreshComplete();
					}

				}
					break;

				default:
					break;
				}
			}

		};

		getTopicListInfoRunnable = new Runnable() {

			@Override
			public void run() {
				// Worker thread: only the HTTP call runs here, and the reply goes to the main
				// thread in a GET_MORE_TOPIC_LIST_INFO message.
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> responseMap = topicInfoHttpLogic
						.getMoreTopicListInfo(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey());

				Message msg = new Message();
				msg.what = GET_MORE_TOPIC_LIST_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
	}

	private void refreshView() {
		JSONArray recommendTopicData = (JSONArray) getFromCache(
				"recommend_topic_list", false);

		if (recommendTopicData == null) {
			Log.d(LOG_TAG + "refreshView", "recommendTopicData is null");
			return;
		}

		list = new ArrayList<Map<String, String>>();
		try {
			// Each group object becomes a map of nine string fields, with "" for any absent field.
			// A non-object element throws before the adapter is set.
			for (int i = 0; i < recommendTopicData.length(); i++) {
				JSONObject groupObject = recommendTopicData.getJSONObject(i);

				Map<String, String> map = new HashMap<String, String>();
				map.put("group_name", groupObject.optString("group_name"));
				map.put("joins", groupObject.optString("joins"));
				map.put("threads", groupObject.optString("threads"));
				map.put("is_follows", groupObject.optString("is_follows"));
				map.put("views", groupObject.optString("views"));
				map.put("posts", groupObject.optString("posts"));
				map.put("group_logo", groupObject.optString("group_logo"));
				map.put("tid", groupObject.optString("tid"));
				map.put("introduction", groupObject.optString("introduction"));

				list.add(map);
			}
			adapter = new MoreTopicListAdapter(mContext, list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @param key
	 *            字符串
	 * @param getObject
	 *            true 获取JSONObject对象，false 获取JSONArray对象
	 */
	private Object getFromCache(String key, boolean getObject) {
		// Unlike the hot-comment cache, this one is not per item. Every call reads
		// "recommend_topic_info", stored as {"recommend_topic_list":[...]}, and returns null if
		// that preference is empty, is not valid JSON or lacks key.
		Object value = null;
		Thread thread = threadMap.get("recommend_topic_list");
		if (thread == null) {
			thread = new Thread(getTopicListInfoRunnable);
			thread.start();
			threadMap.put("recommend_topic_list", thread);
		}

		String CacheJsonString = appContext.getUserCacheSharedPreference()
				.getString("recommend_topic_info", "");
		if (StringUtil.isEmpty(CacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
			return value;
		}

		JSONObject cacheDataJSONObject = null;
		try {
			cacheDataJSONObject = new JSONObject(CacheJsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (cacheDataJSONObject == null) {
			return value;
		}

		// getObject selects optJSONObject or optJSONArray. Either returns null when the stored
		// value is of the other type, and refreshView treats that null as no data.
		if (cacheDataJSONObject.length() != 0 && cacheDataJSONObject.has(key)) {
			if (getObject) {
				value = cacheDataJSONObject.optJSONObject(key);
			} else {
				value = cacheDataJSONObject.optJSONArray(key);
			}
		}
		return value;
	}

	private boolean updateCache(Map<String, String> map) {
		// Stores the reply's "lst_recommend_topic" array under "recommend_topic_list", overwriting
		// the previous cache. Returns false for a null or empty map, an empty field or a failed
		// write.
		boolean resultBoolean = false;
		if (map == null || map.isEmpty()) {
			return resultBoolean;
		}

		String recommendTopicData = map.get("lst_recommend_topic");
		if (StringUtil.isEmpty(recommendTopicData)) {
			Log.d(LOG_TAG + "updateCache", "recommendTopicData is empty");
			return resultBoolean;
		}

		// If the reply is not a JSON array, nothing is stored and false is returned.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("recommend_topic_list", new JSONArray(
					recommendTopicData));
		} catch (JSONException e) {
			e.printStackTrace();
			return resultBoolean;
		}

		try {
			String key = "recommend_topic_info";
			Log.d(LOG_TAG + "updateCache",
					String.format("%s : %s", key, jsonObject.toString()));
			appContext.getUserCacheSharedPreference().putString(key,
					jsonObject.toString());
			resultBoolean = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBoolean;
	}

	protected boolean checkGetResult(Map<String, String> map) {
		// The result is true only for code "1" or when the "code" key is absent. A null map, "-1"
		// and 9000 to 9002 show a toast, 9003 to 9007 fail silently, and any other code calls
		// breakToLogin, all returning false.
		boolean result = false;
		if (map == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else if (map.containsKey("code")) {
			String code = map.get("code");
			switch (code) {
			case "1":
				result = true;
				break;
			case "-1":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case "9000":
			case "9001":
			case "9002":
				// With no break, these codes continue into the 9003 case and leave the switch with
				// result still false.
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
			case "9003":
				break;
			case "9004":
				break;
			case "9005":
				break;
			case "9006":
				break;
			case "9007":
				break;
			default:
				breakToLogin();
				break;
			}
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			finish();
			break;
		}
	}

}
