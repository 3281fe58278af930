/*
 * Shows a pull-to-refresh list of one group's newest topic threads for tag type "1", reading rows
 * from a JSON cache in the user's cache preferences and refreshing that cache from the server. A
 * request runs getTopicListInfoRunnable on its own thread and posts the result map to handler.
 * There checkGetResult decides whether the response counts, updateCache stores its obj_topic and
 * refreshView turns the cached list into row maps for the adapter. threadMap records the request
 * thread so that getFromCache and a pull don't start a second request while one is recorded or
 * running. initHandler has to run before initView, because initView's first refreshView may start
 * the runnable that posts to handler.
 */
package com.prisano.lxm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.adapter.CommonTopicListAdapter;
import com.prisano.lxm.logic.TopicInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新话题列表
 */
public class NewTopicListFragment extends BaseFragment {
	/** log tag */
	private static final String LOG_TAG = new Object() {
		// The anonymous class is named like "...NewTopicListFragment$1". Cutting at the last '$'
		// leaves the enclosing class name, so the tag becomes
		// "com.prisano.lxm.fragment.NewTopicListFragment:".
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	/**
	 * Inflated in onCreateView before initView, which looks the list up inside it.
	 */
	private View NewTopicListFragmentView;

	/** 上下文 */
	protected Context mContext = null;

	/**
	 * Created in initHandler during onCreateView, so handleMessage runs on that thread and can
	 * update listView; the runnable posts its result map here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler;

	/**
	 * 请求线程
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();

	/** 获取最新话题 */
	private Runnable getTopicListInfoRunnable;

	/**
	 * 小组id
	 */
	private String tid;

	/**
	 * Row maps built by refreshView, one per topic; onActivityResult changes entries by index, and
	 * the adapter wraps this same list object.
	 */
	private List<Map<String, String>> list;
	private CommonTopicListAdapter adapter;
	/**
	 * Null until initView runs.
	 */
	private PullToRefreshListView listView;

	/** 1: 最新的话题 2:热门话题 */
	private String tagType = "1";

	/**
	 * what code shared by the runnable and handleMessage; messages with any other value hit the
	 * default branch and do nothing.
	 */
	private final int GET_TOPIC_INFO = 514;

	/** 更新评论列表 */
	private final int UPDATE_COMMENT_LIST = 2200;

	/**
	 * Takes the group id "tid" from the arguments; without arguments tid remains null, and
	 * concatenation then turns the cache key into "null_new_topic_info".
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = getActivity();
		setLogTag(LOG_TAG);

		Bundle bundle = getArguments();
		if (bundle != null) {
			tid = bundle.getString("tid");
			Log.d(LOG_TAG, "tid = " + tid);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		NewTopicListFragmentView = inflater.inflate(
				R.layout.fragment_common_topic_list, container, false);

		initHandler();
		initView();

		return NewTopicListFragmentView;
	}

	/**
	 * Handles only RESULT_OK for request code UPDATE_COMMENT_LIST. The extras name the row by the
	 * index onItemClick sent, so position 2 with replies 5 sets list.get(2) "replies" to "5";
	 * counts are stored as strings to match the other row values.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		getActivity();
		if (resultCode == Activity.RESULT_OK) {
			// 通知评论列表更新
			if (requestCode == UPDATE_COMMENT_LIST) {
				int position = intent.getExtras().getInt("position");
				String isLike = intent.getExtras().getString("isLike");
				int replies = intent.getExtras().getInt("replies");
				int likes = intent.getExtras().getInt("likes");

				// 更新View
				list.get(position).put("is_like", isLike);
				list.get(position).put("replies", "" + replies);
				list.get(position).put("likes", "" + likes);
				// The adapter holds this list object, so the edited row is redrawn.
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sets the pull and click listeners, then calls refreshView, which shows any cached rows and,
	 * because no thread is recorded yet, makes getFromCache start the first request.
	 */
	private void initView() {
		listView = (PullToRefreshListView) NewTopicListFragmentView
				.findViewById(R.id.fragment_new_topic_PullToRefreshListView);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示的label
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// 获取“最新话题”列表信息
				Thread thread = threadMap.get("new_topic_list_" + tagType);
				// A pull starts a new request only when none is still running. It then
				// replaces the thread recorded for this key.
				if (thread == null || !thread.isAlive()) {
					Thread thr = new Thread(getTopicListInfoRunnable);
					thr.start();
					threadMap.put("new_topic_list_" + tagType, thr);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (list.size() >= 0) {
					Intent intent = new Intent(mContext,
							TopicDetailActivity.class);
					// The list index is the click position minus 1, so position 1 opens
					// list.get(0); that index is also sent as "position" so onActivityResult can
					// find the row.
					intent.putExtra("ttid", list.get(position - 1).get("ttid"));
					intent.putExtra("keyboardState", "0"); // 软键盘不弹出
					intent.putExtra("position", position - 1);
					// UPDATE_COMMENT_LIST as request code brings the detail screen's result back
					// to onActivityResult.
					startActivityForResult(intent, UPDATE_COMMENT_LIST);
				}
			}
		});

		refreshView();
	}

	/**
	 * 初始化handler 和相关的 Runnable
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Gets the runnable's map; when onHttpResponse returns false, it just ends a running pull
		// animation and returns.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage",
						"responseMap" + responseMap);

				if (!onHttpResponse(responseMap)) {
					if (listView.isRefreshing()) {
						listView.onRefreshComplete();
					}
					return;
				}

				switch (msg.what) {

				case GET_TOPIC_INFO:
					// Only an accepted response touches the cache and rows; otherwise the old rows
					// remain.
					if (checkGetResult(responseMap)) {
						updateCache(responseMap);
						// Order matters: refreshView's getFromCache still sees the finished thread
						// and starts no request. Clearing first would trigger another fetch, and
						// its reply would loop the same way.
						refreshView();
						// An empty map lets the next pull start a fresh request.
						threadMap.clear();
					}

					// Any running pull animation ends, whatever checkGetResult decided.
					if (listView.isRefreshing()) {
						listView.onRefreshComplete();
					}
					break;

				default:
					break;
				}

			}
		};

		// Each run happens on a new thread and fetches with the current user's uid and login key
		// plus tid and tagType, then sends the map to handler as GET_TOPIC_INFO.
		getTopicListInfoRunnable = new Runnable() {

			@Override
			public void run() {
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> topicInfoMap = topicInfoHttpLogic
						.getTopicListInfo(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(), tid,
								tagType);

				Message msg = new Message();
				msg.what = GET_TOPIC_INFO;
				msg.obj = topicInfoMap;
				handler.sendMessage(msg);
			}
		};
	}

	/**
	 * Replaces list with rows from the cached entry "new_topic_list_1", one map per element of
	 * lst_topic_thread, with fields read by optString so missing ones become empty strings, and
	 * sets a new adapter. When nothing is cached it logs and leaves the current rows.
	 */
	private void refreshView() {
		JSONObject newTopicListData = (JSONObject) getFromCache("new_topic_list_"
				+ tagType, true);
		if (newTopicListData == null) {
			Log.d(LOG_TAG + "refreshView", "newTopicListData is null");
		} else {
			JSONObject topicJson;
			// Read once from the list object and copied into every row.
			String topicName = newTopicListData.optString("group_name");
			list = new ArrayList<Map<String, String>>();
			Map<String, String> map;
			JSONArray topicJsonArray;
			try {
				topicJsonArray = newTopicListData
						.optJSONArray("lst_topic_thread");
				for (int i = 0; i < topicJsonArray.length(); i++) {
					topicJson = topicJsonArray.getJSONObject(i);
					map = new HashMap<String, String>();
					map.put("uid", topicJson.optString("uid"));
					map.put("summary", topicJson.optString("summary"));
					map.put("ttid", topicJson.optString("ttid"));
					map.put("is_like", topicJson.optString("is_like"));
					map.put("is_author", topicJson.optString("is_author"));
					map.put("constellation_logo",
							topicJson.optString("constellation_logo"));
					map.put("user_group_logo",
							topicJson.optString("user_group_logo"));
					map.put("avatar", topicJson.optString("avatar"));
					map.put("lst_image", topicJson.optString("lst_image"));
					map.put("username", topicJson.optString("username"));
					map.put("update_time", topicJson.optString("update_time"));
					map.put("replies", topicJson.optString("replies"));
					map.put("is_top", topicJson.optString("is_top"));
					map.put("likes", topicJson.optString("likes"));
					map.put("is_hot", topicJson.optString("is_hot"));
					map.put("is_essence", topicJson.optString("is_essence"));
					map.put("group_name", topicName);
					list.add(map);
				}

				adapter = new CommonTopicListAdapter(mContext, list);
				listView.setAdapter(adapter);

			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		}
	}

	/**
	 * 查询最新话题缓存
	 * 
	 * @param key
	 * @param isObject
	 * @return Object， type judge by isObject
	 */
	private Object getFromCache(String key, boolean isObject) {
		// May start the request: it does so only when threadMap has no entry for this key; a
		// recorded thread, even a finished one, blocks it until handler clears the map.
		Object result = null;
		// 获取已有
		Thread thread = threadMap.get("new_topic_list_" + tagType);
		if (thread == null) {
			Thread thr = new Thread(getTopicListInfoRunnable);
			thr.start();
			threadMap.put("new_topic_list_" + tagType, thr);
		}
		// The key is tid plus "_new_topic_info", e.g. tid "15" reads "15_new_topic_info", giving
		// each group a separate cache value.
		String CacheJsonString = appContext.getUserCacheSharedPreference()
				.getString(tid + "_new_topic_info", "");
		if (StringUtil.isEmpty(CacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				// A parse failure is logged and leaves the object null, so the method returns null
				// as if nothing were cached.
				cacheDataJSONObject = new JSONObject(CacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (cacheDataJSONObject != null
					&& cacheDataJSONObject.length() != 0) {
				// isObject chooses between optJSONObject and optJSONArray; the call gives null
				// when the stored value is of the other type.
				if (cacheDataJSONObject.has(key)) {
					if (isObject) {
						result = cacheDataJSONObject.optJSONObject(key);
					} else {
						result = cacheDataJSONObject.optJSONArray(key);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Wraps the response's "obj_topic" JSON text as {"new_topic_list_1": ...} and writes it over
	 * the whole value at the key getFromCache reads. Returns false for a null or empty map, an
	 * empty obj_topic or text that doesn't parse; handleMessage ignores the result and calls
	 * refreshView regardless.
	 */
	private boolean updateCache(Map<String, String> map) {
		boolean result = false;

		if (map == null || map.isEmpty())
			return result;

		String newTopicListData = map.get("obj_topic");
		if (StringUtil.isEmpty(newTopicListData)) {
			Log.d(LOG_TAG + "updateCache", "newTopicListData is empty");
			return result;
		}

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("new_topic_list_" + tagType, new JSONObject(
					newTopicListData));
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}

		// 保存到缓存
		try {
			String key = tid + "_new_topic_info";
			Log.d(LOG_TAG + "updateCache",
					String.format("%s : %s", key, jsonObject.toString()));
			appContext.getUserCacheSharedPreference().putString(key,
					jsonObject.toString());
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Accepts a response that has no "code" key or has code "1". The listed error codes reject it,
	 * some with a toast; any other code calls breakToLogin and rejects. A null map is rejected
	 * after a toast.
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean result = false;

		if (responseMap == null) {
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
			case "9002":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9003":
				break;
			case "9004":
				break;
			case "9005":
				break;
			case "9001":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9006":
				break;
			case "9007":
				break;
			default:
				// 未知返回码，跳转登录
				breakToLogin();
				break;
			}

		} else {
			result = true;
		}

		return result;
	}
}
