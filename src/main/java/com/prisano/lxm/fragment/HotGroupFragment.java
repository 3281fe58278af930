/*
 * Shows the hot group list: refreshView reads a cached JSON array from the user cache preferences
 * and rebuilds the list adapter. Reading the cache through getFromCache also starts a background
 * fetch whenever threadMap holds no entry. The fetch posts its response map to the handler, which
 * validates it with checkGetResult, rewrites the cache through updateCache and calls refreshView
 * again. A response that onHttpResponse rejects shows the no-network panel, and clicks on that
 * panel start a new fetch. A row tap starts CircleGroupThreadListActivity with the row's cgid, and
 * the more link starts MoreGroupListActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.lanmenex.library.widget.MultiLineListView;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CircleGroupThreadListActivity;
import com.prisano.lxm.activity.MoreGroupListActivity;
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
 * 圈子首页--热团Fragment
 */
public class HotGroupFragment extends BaseFragment {

	/**
	 * The anonymous class is named like "com.prisano.lxm.fragment.HotGroupFragment$1". Cutting at
	 * the last '$' leaves the outer class name, and ":" is appended to it.
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	/**
	 * Set to the hosting activity in onCreate and used for toasts, intents and the adapter, so it
	 * is null before onCreate.
	 */
	protected Context mContext = null;

	/**
	 * Holds at most one fetch thread, under "hot_group_list". While an entry exists, getFromCache
	 * does not start another fetch. The entry is cleared after a successful refresh or an error
	 * code.
	 */
	private Map<String, Thread> threadMap;
	/**
	 * Created in initThread with the no-argument constructor, so it handles messages on the thread
	 * that runs onCreateView. Fetch threads send their results here.
	 */
	private Handler handler;

	/* 获取热团信息 */
	private final int GET_HOT_GROUP_INFO = 777;

	private MultiLineListView listView;
	private TextView moreTextView;
	private ImageView noNetworkImageView;
	private HotGroupAdapter adapter;
	private View hotGroupFragmentView;
	private RelativeLayout noNetWorkRelativeLayout;
	private List<Map<String, String>> list;

	private String cgid;// 圈子cgid

	/**
	 * threadMap is created here so it exists before onCreateView calls refreshView.
	 */
	public HotGroupFragment() {
		super();
		threadMap = new HashMap<String, Thread>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	/**
	 * Assigned in initThread; until then it is null.
	 */
	private Runnable getHotGroupInfoRunnable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		hotGroupFragmentView = inflater.inflate(R.layout.fragment_hot_team,
				container, false);
		// initThread must run first. initView ends with refreshView, whose getFromCache starts a
		// thread with getHotGroupInfoRunnable, and a null runnable would make that thread do
		// nothing.
		initThread();
		initView();
		return hotGroupFragmentView;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		listView = (MultiLineListView) hotGroupFragmentView
				.findViewById(R.id.hot_team_MultiLineListView);
		moreTextView = (TextView) hotGroupFragmentView
				.findViewById(R.id.hot_team_more_TextView);
		noNetworkImageView = (ImageView) hotGroupFragmentView
				.findViewById(R.id.common_no_network_ImageView);
		noNetWorkRelativeLayout = (RelativeLayout) hotGroupFragmentView
				.findViewById(R.id.common_no_network_RelativeLayout);
		noNetWorkRelativeLayout
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A retry runs only when ViewUtil.isFastDoubleClick(2000) returns false.
						// Unlike getFromCache, it starts a fetch even if threadMap already holds
						// one, and it overwrites that entry.
						if (!ViewUtil.isFastDoubleClick(2000)) {
							Thread hotGroupInfoThread = threadMap
									.get("hot_group_list");
							Thread thread = new Thread(
									getHotGroupInfoRunnable);
							thread.start();
							threadMap
									.put("hot_group_list", thread);

						}
					}
				});

		noNetworkImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same retry as the panel click above.
				if (!ViewUtil.isFastDoubleClick(2000)) {
					Thread hotGroupInfoThread = threadMap
							.get("hot_group_list");
					Thread thread = new Thread(getHotGroupInfoRunnable);
					thread.start();
					threadMap.put("hot_group_list", thread);
				}
			}
		});
		moreTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						MoreGroupListActivity.class);
				startActivity(intent);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list is rebuilt together with the adapter by the latest refreshView, so
				// positions match the shown rows.
				Intent intent = new Intent(mContext,
						CircleGroupThreadListActivity.class);
				intent.putExtra("cgid",
						list.get(position).get("cgid"));
				startActivity(intent);
			}
		});
		// Shows whatever is cached and, if no fetch is recorded, starts one.
		refreshView();
	}

	/**
	 * 初始化Thread
	 */
	@SuppressLint("HandlerLeak")
	private void initThread() {
		// 定义handler
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// msg.obj is the map from getHotGroupInfo, or null when the request fails;
				// onHttpResponse handles that.
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap"
						+ responseMap);
				// 检查是否有网络
				if (!onHttpResponse(responseMap)) {
					noNetWorkRelativeLayout.setVisibility(View.VISIBLE);
					return;
				} else {
					switch (msg.what) {
					case GET_HOT_GROUP_INFO:
						// 检查结果
						if (checkGetResult(responseMap)) {
							// 更新缓存
							updateCache(responseMap);
							// Thread.currentThread() is the handler's own thread here. It is
							// stored only so the entry is non-null while refreshView runs.
							threadMap.put("hot_group_list", Thread.currentThread());
							// 刷新视图
							refreshView();
							// Cleared after refreshView, which found the entry above and did not
							// fetch again. The next getFromCache call will start a new fetch.
							threadMap.clear();
						} else {
							// Clearing on a failed check lets the next cache read start a fresh
							// fetch; the no-network panel keeps its current state.
							threadMap.clear();
							break;
						}
						// 没有出现异常就把无网络的页面收起来
						if (noNetWorkRelativeLayout.getVisibility() == View.VISIBLE) {
							noNetWorkRelativeLayout.setVisibility(View.GONE);
						}
						break;
					default:
						break;
					}
				}
			}
		};

		// Passed to new threads. It reads the uid and login key from appContext, and it sends the
		// response map to the handler tagged GET_HOT_GROUP_INFO.
		getHotGroupInfoRunnable = new Runnable() {
			@Override
			public void run() {
				GroupInfoHttpLogic logic = new GroupInfoHttpLogic();
				Map<String, String> responseMap = logic.getHotGroupInfo(
						appContext.getUser_2().getUid(), appContext.getUser_2()
								.getLoginkey());
				Message message = new Message();
				message.what = GET_HOT_GROUP_INFO;
				message.obj = responseMap;
				handler.sendMessage(message);
			}
		};
	}

	/**
	 * 刷新视图
	 */
	private void refreshView() {
		// 取数据
		JSONArray hotGroupArray = (JSONArray) this.getFromCache(
				"hot_group_list", false);
		// Null when the cache is empty, unparsable or lacks the array; the current list and
		// adapter then stay as they are.
		if (hotGroupArray == null) {
			Log.d(LOG_TAG + "refreshView", "hotGroupData is null");
			return;
		} else {
			// A new list and a new adapter are built on each refresh, rather than updating the old
			// ones.
			list = new ArrayList<>();
			try {
				for (int i = 0; i < hotGroupArray.length(); i++) {
					JSONObject hotGroupObject = hotGroupArray
							.getJSONObject(i);
					Map<String, String> map = new HashMap<>();
					map.put("group_name",
							hotGroupObject.optString("group_name"));
					map.put("cgid",
							hotGroupObject.optString("cgid"));
					map.put("group_logo",
							hotGroupObject.optString("group_logo"));
					map.put("introduction",
							hotGroupObject.optString("introduction"));
					map.put("is_follows",
							hotGroupObject.optString("is_follows"));
					list.add(map);
				}
				adapter = new HotGroupAdapter(mContext, list);
				listView.setAdapter(adapter);
				//设置更多热团的显隐性
				if (hotGroupArray.length() > 10) {
					// All entries are listed either way; the more link appears only past ten, e.g.
					// 11 groups show it and 10 hide it.
					moreTextView.setVisibility(View.VISIBLE);
				} else {
					moreTextView.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				// Because the adapter is set after the loop, a parse failure midway leaves the
				// previous adapter in place.
				e.printStackTrace();
			}
			return;
		}
	}

	/**
	 * 从缓存取数据
	 *
	 * @param key
	 * @param isJSONObject
	 *            true JSONObject false JSONArray
	 * @return
	 */
	private Object getFromCache(String key, boolean isJSONObject) {
		// The fetch check always uses "hot_group_list", whatever key is passed.
		Thread thread = threadMap.get("hot_group_list");
		// 判断线程
		if (thread == null) {
			Runnable runnable = this.getHotGroupInfoRunnable;
			thread = new Thread(runnable);
			thread.start();
			threadMap.put("hot_group_list", thread);
		}
		// The cache is one JSON object string stored under "hot_group_info" in the user cache
		// preferences, in the layout updateCache writes.
		String cacheJsonString = this.appContext.getUserCacheSharedPreference()
				.getString("hot_group_info", "");
		// 检测缓存数据
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheData = null;
			try {
				cacheData = new JSONObject(cacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An unparsable string leaves cacheData null and returns null, just like an empty
			// object.
			if (cacheData == null || cacheData.length() == 0) {
				return null;
			}
			if (cacheData.has(key)) {
				if (isJSONObject) {
					// The opt methods return null when the value under key is of the other JSON
					// type.
					return cacheData.optJSONObject(key);
				} else {
					return cacheData.optJSONArray(key);
				}
			}
		}
		return null;
	}

	/**
	 * 更新缓存数据
	 *
	 * @param responseMap
	 * @return 成功true 失败false
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		// Returns false for a null or empty map, a missing or empty "lst_hot_circle_group", text
		// that does not parse as a JSON array, or a failed write. The handler ignores this result
		// and refreshes from whatever the cache holds.
		boolean result = true;
		if (responseMap == null) {
			return false;
		}
		if (responseMap.isEmpty()) {
			return result = false;
		} else {
			String hotGroupData = responseMap
					.get("lst_hot_circle_group");
			if (StringUtil.isEmpty(hotGroupData)) {
				Log.d(LOG_TAG + "updateCache", "hotGroupData is empty");
				return false;
			}
			// Wrapping the array as {"hot_group_list": [...]} gives the layout that getFromCache
			// reads back with that key.
			JSONObject cacheData = new JSONObject();
			try {
				cacheData.put("hot_group_list",
						new JSONArray(hotGroupData));
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
			try {
				String key = "hot_group_info";
				Log.d(LOG_TAG + "updateCache",
						String.format("%s : %s", key,
								cacheData.toString()));
				appContext.getUserCacheSharedPreference().putString(key,
						cacheData.toString());
				return result = true;
			} catch (Exception e) {
				e.printStackTrace();
				return result = false;
			}
		}
	}

	/**
	 * 检查查询结果 成功返回true，失败返回false
	 *
	 * @param map
	 * @return true，false
	 */
	protected boolean checkGetResult(Map<String, String> map) {
		// 检查参数
		if (map == null) {
			// A null map only produces a toast here; the handler then clears threadMap.
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// 检查返回值
		if (map.containsKey("code")) {
			// A map without "code" counts as success. "1" succeeds; "-1" and "9000" to "9002" show
			// a toast; "9003" to "9007" and every other code call breakToLogin. Every failure
			// returns false.
			switch (map.get("code")) {
			case "1":
				return true;
			case "-1":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				return false;
			case "9000":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				return false;
			case "9001":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				return false;
			case "9002":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				return false;
			case "9003":
			case "9004":
			case "9005":
			case "9006":
			case "9007":
				breakToLogin();
				return false;
			default:
				breakToLogin();
				return false;
			}
		}
		return true;
	}
}
