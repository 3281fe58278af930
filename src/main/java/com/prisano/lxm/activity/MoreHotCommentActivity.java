/*
 * Shows the hot comments of one topic, named by the "ttid" intent extra. The list is first drawn
 * from that topic's JSON cache in the user cache preferences. The first cache read also starts a
 * background HTTP fetch, whose reply reaches the main thread through the handler. The handler
 * checks the reply, rewrites the cache and redraws the list from it, so cached comments appear
 * first and fresh ones replace them once they arrive.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.TopicCommentAdapter;
import com.prisano.lxm.logic.TopicInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreHotCommentActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Resolves to the enclosing class name: the anonymous class's name is cut at its last '$' and
	 * ':' is appended, giving the prefix used by every log call here.
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	protected Context mContext = null;

	private Handler handler;
	private Runnable getHotCommentListInfoRunnable;
	/**
	 * Holds the running fetch under "topic_hot_comment_list". getFromCache starts a fetch only
	 * while this entry is absent, and a successful reply clears it.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	private final int GET_HOT_COMMENT_LIST_INFO = 0x314;

	private String ttid;

	private ImageView returnImageView;
	
	private ListView listView;

	private TopicCommentAdapter adapter;

	private List<Map<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_hot_comment);

		mContext = this;
		setLogTag(LOG_TAG);

		// initHandler must run first, because refreshView inside initView already starts the fetch
		// thread, which needs both the runnable and the handler.
		initHandler();
		initView();
	}

	private void initView() {
		Intent intent = getIntent();
		// ttid has to be set before refreshView runs, since both the cache key and the request use
		// it.
		ttid = intent.getExtras().getString("ttid");

		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		
		listView = (ListView) findViewById(R.id.more_hot_comment_ListView);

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
				if (!onHttpResponse(responseMap)) {
					return;
				}
				switch (msg.what) {
				case GET_HOT_COMMENT_LIST_INFO: {
					// The cache is rewritten before refreshView reads it back. threadMap is
					// cleared only afterwards, so the redraw's own getFromCache call still finds
					// the entry and starts no second fetch. A failed check leaves the entry in
					// place.
					if (checkGetResult(responseMap)) {
						updateCache(responseMap);
						refreshView();
						threadMap.clear();
					}

				}
					break;

				default:
					break;
				}
			}

		};

		getHotCommentListInfoRunnable = new Runnable() {

			@Override
			public void run() {
				// Runs on a worker thread. Only the HTTP call happens here, and the reply map is
				// handed to the main thread as a GET_HOT_COMMENT_LIST_INFO message.
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> responseMap = topicInfoHttpLogic
						.getMoreHotCommentInfo(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(), ttid);

				Message msg = new Message();
				msg.obj = responseMap;
				msg.what = GET_HOT_COMMENT_LIST_INFO;
				handler.sendMessage(msg);
			}
		};
	}

	private void refreshView() {
		JSONArray topicHotCommentData = (JSONArray) getFromCache(
				"topic_hot_comment_list", false);

		// With no usable cache the list is left untouched; a later successful reply can still fill
		// it.
		if (topicHotCommentData == null) {
			Log.d(LOG_TAG + "refreshView", "topicHotCommentData is null");
			return;
		}

		list = new ArrayList<Map<String, String>>();
		try {
			// Each element becomes a flat string map for the adapter, and optString gives "" for
			// an absent field. An element that is not an object throws, so the adapter is not set.
			for (int i = 0; i < topicHotCommentData.length(); i++) {
				JSONObject topicHotCommentObject = topicHotCommentData
						.getJSONObject(i);

				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", topicHotCommentObject.optString("uid"));
				map.put("is_author_thread",
						topicHotCommentObject.optString("is_author_thread"));
				map.put("lst_topic_post",
						topicHotCommentObject.optString("lst_topic_post"));
				map.put("is_like", topicHotCommentObject.optString("is_like"));
				map.put("is_author",
						topicHotCommentObject.optString("is_author"));
				map.put("user_group_logo",
						topicHotCommentObject.optString("user_group_logo"));
				map.put("avatar", topicHotCommentObject.optString("avatar"));
				map.put("content", topicHotCommentObject.optString("content"));
				map.put("tpid", topicHotCommentObject.optString("tpid"));
				map.put("username",
						topicHotCommentObject.optString("username"));
				map.put("update_time",
						topicHotCommentObject.optString("update_time"));
				map.put("replies", topicHotCommentObject.optString("replies"));
				map.put("likes", topicHotCommentObject.optString("likes"));

				list.add(map);
			}
			adapter = new TopicCommentAdapter(mContext, list);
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
		// Returns null when the preference is empty, is not valid JSON, or lacks the key.
		// Otherwise it returns the value under key. The first call also starts the fetch.
		Object value = null;
		Thread thread = threadMap.get("topic_hot_comment_list");
		if (thread == null) {
			thread = new Thread(getHotCommentListInfoRunnable);
			thread.start();
			threadMap.put("topic_hot_comment_list", thread);
		}

		// The cache is per topic. For example, ttid "42" reads "42_topic_hot_comment_info", whose
		// value updateCache writes as {"topic_hot_comment_list":[...]}.
		String CacheJsonString = appContext.getUserCacheSharedPreference()
				.getString(ttid + "_topic_hot_comment_info", "");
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
		// Stores the reply's "lst_hot_topic_post" array as the whole cache for this ttid,
		// replacing what was there. Returns false for a null or empty map, an empty field or a
		// failed write.
		boolean resultBoolean = false;
		if (map == null || map.isEmpty()) {
			return resultBoolean;
		}

		String topicHotCommentData = map.get("lst_hot_topic_post");
		if (StringUtil.isEmpty(topicHotCommentData)) {
			Log.d(LOG_TAG + "updateCache", "topicHotCommentData is empty");
			return resultBoolean;
		}

		// If the reply is not a JSON array, nothing is stored and false is returned.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("topic_hot_comment_list", new JSONArray(
					topicHotCommentData));
		} catch (JSONException e) {
			e.printStackTrace();
			return resultBoolean;
		}

		try {
			String key = ttid + "_topic_hot_comment_info";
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

	/**
	 * Returns true only for code "1" or a reply with no "code" key. A null map, "-1" and 9000 to
	 * 9002 show a toast, 9003 to 9007 fail silently, and any other code calls breakToLogin.
	 */
	protected boolean checkGetResult(Map<String, String> map) {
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
				// There is no break here, so 9000 to 9002 show the toast and then reach the 9003
				// break, leaving result false.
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
