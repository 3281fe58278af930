/*
 * Shows a list of hot threads, filled from a JSON cache in the user's cache preferences and
 * refreshed by a background HTTP fetch. Each refreshView reads the cache through getFromCache,
 * which starts a fetch on a new thread whenever threadMap has no "hot_thread_list" entry. The
 * fetch posts its result map to handler, which checks it, rewrites the cache through updateCache
 * and calls refreshView again to rebuild the adapter. threadMap is the shared state that stops
 * that second refresh from starting another fetch, and tapping a row opens ThreadDetailsActivity
 * with that row's cgtid.
 */
package com.prisano.lxm.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ThreadDetailsActivity;
import com.prisano.lxm.adapter.HotThreadAdapter;
import com.prisano.lxm.logic.ThreadInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotThreadFrgament extends BaseFragment {

	/**
	 * The anonymous class's name is the outer name plus "$1", so cutting at the last '$' gives the
	 * outer class name. Example: "com.prisano.lxm.fragment.HotThreadFrgament$1" becomes
	 * "com.prisano.lxm.fragment.HotThreadFrgament", then ":" is appended.
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	private ListView listView;
	private List<Map<String, String>> list;
	private HotThreadAdapter adapter;
	private ImageView noNetworkImageView;
	private RelativeLayout noNetWorkRelativeLayout;

	private View hotThreadFragmentView;

	/**
	 * Set from getActivity in onCreate and used for the adapter and toasts, so it stays null until
	 * onCreate has run.
	 */
	protected Context mContext = null;

	/**
	 * Only the key "hot_thread_list" is used; while it holds a thread, getFromCache starts no new
	 * fetch, and the handler clears it after a result passes or fails checkGetResult.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();

	private Runnable getHotThreadInfoRunnable;

	private Handler handler;

	/**
	 * Message code the fetch runnable sets as what, and the only case handleMessage acts on.
	 */
	private final int GET_HOT_THREAD_INFO = 776;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		hotThreadFragmentView = inflater.inflate(
				R.layout.fragment_hot_topic, container, false);
		// initThread must run before initView, because initView ends in refreshView, whose
		// getFromCache starts a thread with getHotThreadInfoRunnable that later posts to handler.
		initThread();
		initView();

		return hotThreadFragmentView;
	}

	private void initView() {
		listView = (ListView) hotThreadFragmentView
				.findViewById(R.id.hot_topic_ListView);
		noNetworkImageView = (ImageView) hotThreadFragmentView
				.findViewById(R.id.common_no_network_ImageView);
		noNetWorkRelativeLayout = (RelativeLayout) hotThreadFragmentView
				.findViewById(R.id.common_no_network_RelativeLayout);
		noNetWorkRelativeLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ignores a tap that ViewUtil.isFastDoubleClick(2000) reports as a repeat,
						// then starts a fresh fetch and records it in threadMap so a refreshView
						// in the meantime starts no second one.
						if (ViewUtil.isFastDoubleClick(2000)) {
							return;
						}
						Thread getHotThreadInfoThread = threadMap
								.get("hot_thread_list");
						getHotThreadInfoThread = new Thread(
								getHotThreadInfoRunnable);
						getHotThreadInfoThread.start();
						threadMap.put("hot_thread_list",
								getHotThreadInfoThread);

					}
				});
		noNetworkImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same retry as the panel click: a tap on the image starts a new fetch unless it
				// is reported as a fast double click.
				if (ViewUtil.isFastDoubleClick(2000)) {
					return;
				}
				Thread getHotThreadInfoThread = threadMap
						.get("hot_thread_list");
				getHotThreadInfoThread = new Thread(getHotThreadInfoRunnable);
				getHotThreadInfoThread.start();
				threadMap.put("hot_thread_list", getHotThreadInfoThread);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(HotThreadFrgament.this.getActivity(),
						ThreadDetailsActivity.class);
				// Reads the row from list, which the latest refreshView built in the adapter's
				// order, so position matches the tapped row.
				intent.putExtra("cgtid", list.get(position).get("cgtid"));
				startActivity(intent);

			}
		});
		refreshView();
	}

	@SuppressLint("HandlerLeak")
	private void initThread() {
		// Created without a Looper on the thread running onCreateView, so handleMessage runs there
		// and can touch the views the fetch thread must not.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap"
						+ responseMap);
				// When onHttpResponse rejects the map, the no-network panel is shown so the user
				// can tap it to retry; threadMap is left as it is.
				if (!onHttpResponse(responseMap)) {
					noNetWorkRelativeLayout.setVisibility(View.VISIBLE);
					return;
				}
				switch (msg.what) {
				case GET_HOT_THREAD_INFO:
					if (checkGetResult(responseMap)) {
						updateCache(responseMap);
						// The current thread is put in threadMap before refreshView so its
						// getFromCache sees an entry and starts no fetch; without it each
						// successful result would trigger another request. The map is cleared
						// right after, so the next refresh fetches again.
						threadMap.put("hot_thread_list", Thread.currentThread());
						refreshView();
						threadMap.clear();
					} else {
						// On a rejected code the map is cleared, so the next refreshView starts a
						// new fetch, and the panel keeps its visibility.
						threadMap.clear();
						break;
					}
					// The panel is hidden only when checkGetResult accepted the response.
					if (noNetWorkRelativeLayout.getVisibility() == View.VISIBLE) {
						noNetWorkRelativeLayout.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}

			}
		};
		getHotThreadInfoRunnable = new Runnable() {

			@Override
			public void run() {
				// Runs on a background thread: the HTTP call uses the uid and login key from
				// appContext.getUser_2(), and the result map goes to handler as msg.obj.
				ThreadInfoHttpLogic threadInfoHttpLogic = new ThreadInfoHttpLogic();
				Map<String, String> map = threadInfoHttpLogic.getHotThreadInfo(
						appContext.getUser_2().getUid(), appContext.getUser_2()
								.getLoginkey());
				Message msg = new Message();
				msg.what = GET_HOT_THREAD_INFO;
				msg.obj = map;
				handler.sendMessage(msg);
			}
		};
	}

	private void refreshView() {

		// Reading the cache also starts a fetch when none is recorded in threadMap; a null result
		// returns without touching list or the adapter, so the old rows stay shown.
		JSONArray hotThreadData = (JSONArray) getFromCache("hot_thread_list",
				false);
		if (hotThreadData == null) {
			Log.d(LOG_TAG + "refreshView", "hotThreadData is null");
			return;
		} else {
		    // list and the adapter are replaced on each refresh; optString gives an empty string
		    // for a missing key, so every row map holds all eleven keys.
		    list = new ArrayList<Map<String, String>>();
			try {
				for (int i = 0; i < hotThreadData.length(); i++) {
					JSONObject object = hotThreadData.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", object.optString("uid"));
					map.put("summary", object.optString("summary"));
					map.put("cgtid", object.optString("cgtid"));
					map.put("username", object.optString("username"));
					map.put("title", object.optString("title"));
					map.put("address", object.optString("address"));
					map.put("replies", object.optString("replies"));
					map.put("grade", object.optString("grade"));
					map.put("is_recommend", object.optString("is_recommend"));
					map.put("likes", object.optString("likes"));
					map.put("user_group_logo",
							object.optString("user_group_logo"));
					list.add(map);
				}
				adapter = new HotThreadAdapter(mContext,
						list);
				listView.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the value under keyName from the JSON object stored as "hot_thread_info", as a
	 * JSONObject when isObject is true and a JSONArray otherwise. It returns null when the stored
	 * string is empty, does not parse, parses to an empty object, lacks keyName, or holds a value
	 * of the other type, since the opt methods return null on a type mismatch.
	 */
	private Object getFromCache(String keyName, boolean isObject) {
		Object retObject = null;
		// Start a background refresh if none is running yet
		Thread getHotThreadInfoThread = threadMap.get("hot_thread_list");
		if (getHotThreadInfoThread == null) {
			getHotThreadInfoThread = new Thread(getHotThreadInfoRunnable);
			getHotThreadInfoThread.start();
			threadMap.put("hot_thread_list", getHotThreadInfoThread);
		}
		String cacheJsonString = appContext.getUserCacheSharedPreference()
				.getString("hot_thread_info", "");
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(cacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (cacheDataJSONObject == null) {
				return retObject;
			} else if (cacheDataJSONObject.length() == 0) {
				return retObject;
			} else {
				if (cacheDataJSONObject.has(keyName)) {
					if (isObject) {
						retObject = cacheDataJSONObject
								.optJSONObject(keyName);
					} else {
						retObject = cacheDataJSONObject.optJSONArray(keyName);
					}
				}
			}
		}

		return retObject;
	}

	/**
	 * Takes the JSON array text under "lst_hot_circle_group_thread", wraps it as an object with
	 * key "hot_thread_list" and stores that under "hot_thread_info", the layout getFromCache
	 * reads. Returns false without writing for a null or empty map, an empty field or text that is
	 * not a JSON array.
	 */
	private boolean updateCache(Map<String, String> map) {
		if (map == null) {
			return false;
		} else if (map.isEmpty()) {
			return false;
		}
		String hotThreadData = map.get("lst_hot_circle_group_thread");
		if (StringUtil.isEmpty(hotThreadData)) {
			Log.d(LOG_TAG + "updateCache", "hotThreadData is empty");
			return false;
		}
		JSONObject cacheJsonObject = new JSONObject();
		try {
			cacheJsonObject.put("hot_thread_list",
					new JSONArray(hotThreadData));
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		try {
			String cache_key = "hot_thread_info";
			String cache_value = cacheJsonObject.toString();
			Log.d(LOG_TAG + "updateCache",
					String.format("%s : %s", cache_key, cache_value));
			appContext.getUserCacheSharedPreference().putString(cache_key,
					cache_value);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Returns true only when the map has no "code" key or its code is "1". Codes 9000 to 9002 and
	 * -1 show a toast, while 9003 to 9007 and every other code call breakToLogin; for example
	 * "9004" goes to login and returns false, so the handler clears threadMap without updating the
	 * cache.
	 */
	protected boolean checkGetResult(Map<String, String> map) {
		boolean ret = false;
		if (map == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else if (!map.containsKey("code")) {
			ret = true;
		} else {
			String code = map.get("code");
			switch (code) {
			case "1":
				ret = true;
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
			case "-1":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				breakToLogin();
				break;
			}
		}
		return ret;
	}
}
