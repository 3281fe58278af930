/*
 * Lists the signed-in user's threads, read from a per-user JSON cache in shared preferences and
 * refreshed by a background HTTP fetch. Rendering reads the cache and, when threadMap holds no
 * fetch under "common_user_thread_list", starts one on a new thread. The reply is posted to a
 * Handler, which checks its result code, rewrites the cache and renders again. A non-null
 * threadMap entry is the shared flag that stops getFromCache from starting another fetch, and the
 * handler clears it once a reply is checked. Tapping a row opens its details, and tapping the
 * no-network panel retries.
 */
package com.prisano.lxm.fragment;

import android.annotation.SuppressLint;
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

import com.lanmenex.library.util.SharedPreferenceUtil;
import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ThreadDetailsActivity;
import com.prisano.lxm.adapter.UserThreadAdapter;
import com.prisano.lxm.logic.ThreadInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserThreadFragment extends BaseFragment {

	private static final String LOG_TAG = UserThreadFragment.class
			.getName() + ":";
	/*--------------------------------------------------page component---------------------------------------------------*/
	private View UserThreadFragmentView;
	private ListView listView;
	private RelativeLayout noNetWorkRelativeLayout;
	private ImageView noNetworkImageView;
	private ImageView hintImageView;
	/*--------------------------------------------------object---------------------------------------------------*/
	private List<Map<String,String>> list;
	private UserThreadAdapter adapter;
	/*--------------------------------------------------thread map & runnable---------------------------------------------------*/
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	private Handler handler;
	private Runnable getUserThreadInfoRunnable;
	/**
	 * Tags the Message that the runnable sends; handleMessage acts only on this value.
	 */
	private final int GET_USER_THREAD_INFO = 1542;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		UserThreadFragmentView = inflater.inflate(
				R.layout.fragment_common_speak, container, false);
		// initThread must come first, because initView ends in refreshView, which may start a
		// thread with getUserThreadInfoRunnable; run the other way round, that runnable would
		// still be null.
		initThread();
		initView();
		return UserThreadFragmentView;
	}

	private void initView() {
		listView = (ListView) UserThreadFragmentView
				.findViewById(R.id.fragment_common_speak_ListView);
		hintImageView = (ImageView) UserThreadFragmentView
				.findViewById(R.id.fragment_common_hint_ImageView);
		noNetworkImageView = (ImageView) UserThreadFragmentView
				.findViewById(R.id.common_no_network_ImageView);
		noNetWorkRelativeLayout = (RelativeLayout) UserThreadFragmentView
				.findViewById(R.id.common_no_network_RelativeLayout);
		noNetWorkRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// When ViewUtil.isFastDoubleClick(2000) returns false, a new fetch starts whether
				// or not one is recorded, and it replaces the map entry.
				if (!ViewUtil.isFastDoubleClick(2000)) {
					Thread updateInfoThread = threadMap
							.get("common_user_thread_list");
					updateInfoThread = new Thread(getUserThreadInfoRunnable);
					updateInfoThread.start();
					threadMap.put("common_user_thread_list",
							updateInfoThread);
				}
			}
		});
		noNetworkImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!ViewUtil.isFastDoubleClick(2000)) {
					Thread updateInfoThread = threadMap
							.get("common_user_thread_list");
					updateInfoThread = new Thread(getUserThreadInfoRunnable);
					updateInfoThread.start();
					threadMap.put("common_user_thread_list",
							updateInfoThread);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(getActivity(),
						ThreadDetailsActivity.class);
				// list is the row list last built by refreshView, so position indexes the same
				// rows the adapter shows.
				intent.putExtra("cgtid", list.get(position).get("cgtid"));
				startActivity(intent);
			}
		});
		// Paints whatever is cached now and, as a side effect of getFromCache, starts the first
		// fetch.
		refreshView();
	}

	@SuppressLint("HandlerLeak")
	private void initThread() {
		// The no-argument Handler binds to the looper of the thread running onCreateView, so
		// handleMessage runs there and may touch views.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage",
						"responseMap" + responseMap);
				// On a false result the panel is shown and threadMap is left as it is, so its
				// entry stays set and later renders start no fetch; only a retry tap starts one.
				if (!onHttpResponse(responseMap)) {

					noNetWorkRelativeLayout.setVisibility(View.VISIBLE);
					return;
				}
				switch (msg.what) {

				case GET_USER_THREAD_INFO:

					if (checkGetResult(responseMap)) {

						updateCache(responseMap);
						// Set again because an earlier reply may have cleared the map meanwhile.
						threadMap.put("common_user_thread_list", Thread.currentThread());
						refreshView();
						// Cleared only after refreshView, so the render just above reads the fresh
						// cache without starting a fetch, while the next render may start one.
						threadMap.clear();
					} else {
						threadMap.clear();
						break;
					}
					// Reached only after a good reply has been cached and rendered.
					if (noNetWorkRelativeLayout.getVisibility() == View.VISIBLE) {
						noNetWorkRelativeLayout.setVisibility(View.GONE);
					}
					break;
				}
			}
		};
		getUserThreadInfoRunnable = new Runnable() {
			@Override
			public void run() {

				ThreadInfoHttpLogic threadInfoHttpLogic = new ThreadInfoHttpLogic();
				// The uid is passed twice, once for the requester and once for whose threads to
				// list, so the signed-in user's own threads come back.
				Map<String, String> responseMap = threadInfoHttpLogic
						.getUserThreadInfo(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(),
								appContext.getUser_2().getUid());
				Message msg = new Message();
				msg.what = GET_USER_THREAD_INFO;
				msg.obj = responseMap;
				// Runs on the worker thread; the Handler moves the reply back to its own thread.
				handler.sendMessage(msg);
			}
		};
	}

	private void refreshView() {
		
		// getFromCache returns null when nothing is cached yet, and then the current list and
		// adapter are kept.
		JSONObject userThreadData = (JSONObject) getFromCache("common_user_thread_list", true);
		if (userThreadData == null) {
			Log.d(LOG_TAG
					+ "refreshThreadView",
					"userThreadData is null");
			return;
		}
		// A fresh list each time; if the array is missing, an empty list gives an empty adapter.
		list = new ArrayList<Map<String,String>>();
		JSONArray userThreadJsonArray = userThreadData.optJSONArray("lst_circle_group_thread");
		if (userThreadJsonArray == null) {
			userThreadJsonArray = new JSONArray();
		}
		// The hint image is hidden once any thread exists and is never made visible again here.
		if (userThreadJsonArray.length()>0) {
			hintImageView.setVisibility(View.GONE);
		}
		// The avatar sits at the top level of the user object and is copied into every row.
		String avatar = userThreadData.optString("avatar");
		try {
			for (int i = 0; i < userThreadJsonArray.length(); i++) {
				// An element that isn't an object throws JSONException, and the catch below then
				// skips setting the adapter.
				JSONObject json = userThreadJsonArray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("summary", json.optString("summary"));
				map.put("uid", json.optString("uid"));
				
				map.put("cgtid", json.optString("cgtid"));
				map.put("title", json.optString("title"));
				map.put("username", json.optString("username"));
				map.put("update_time", json.optString("update_time"));
				
				map.put("address", json.optString("address"));
				map.put("replies", json.optString("replies"));
				map.put("is_top", json.optString("is_top"));
				map.put("grade", json.optString("grade"));
				map.put("is_author", json.optString("is_author"));
				map.put("is_essence", json.optString("is_essence"));
				map.put("cover_img", json.optString("cover_img"));
				map.put("avatar", avatar);
				map.put("circle_group_name", json.optString("circle_group_name"));
				list.add(map);
			}
			adapter = new UserThreadAdapter(mContext, list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the object or array stored under key in the cached JSON, with object choosing
	 * optJSONObject over optJSONArray. Before reading, it starts a fetch if threadMap records
	 * none. It returns null when the cache is empty, unparsable or lacks the key.
	 */
	private Object getFromCache(String key, boolean object) {

		Object result = null;
		Thread threadInfoThread = threadMap
				.get("common_user_thread_list");
		if (null == threadInfoThread) {
			threadInfoThread = new Thread(getUserThreadInfoRunnable);
			threadInfoThread.start();
			threadMap.put("common_user_thread_list", threadInfoThread);
		}
		SharedPreferenceUtil userCacheSharedPreference = appContext
				.getUserCacheSharedPreference();
		// The key joins the uid and a suffix, so uid 42 reads "42common_user_thread_info" and each
		// user has a separate cache.
		String cacheJsonString = userCacheSharedPreference.getString(
				String.valueOf(appContext.getUser_2().getUid())
						+ "common_user_thread_info", "");
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG
					+ "getThreadFromCache",
					"CacheJsonString is null");
			return result;
		}
		JSONObject cacheDataJSONObject = null;
		try {
			cacheDataJSONObject = new JSONObject(cacheJsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A parse failure leaves cacheDataJSONObject null, so a bad cache string counts as a miss.
		if (null == cacheDataJSONObject
				|| cacheDataJSONObject.length() == 0) {
			return result;
		}
		if (cacheDataJSONObject.has(key)) {

			result = object ? cacheDataJSONObject.optJSONObject(key)
					: cacheDataJSONObject.optJSONArray(key);
		}
		return result;
	}

	/**
	 * Wraps the reply's obj_user JSON under "common_user_thread_list", the key refreshView asks
	 * for, and writes it to the user's cache entry. It returns true only after the write; a null
	 * or empty map, empty obj_user or unparsable JSON returns false and leaves the old cache in
	 * place.
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		boolean result = false;

		if (null == responseMap || responseMap.isEmpty()) {
			return result;
		}
		String userData = responseMap.get("obj_user");
		if (StringUtil.isEmpty(userData)) {
			Log.d(LOG_TAG
					+ "updateCache",
					"userData is empty");
			return result;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("common_user_thread_list",
					new JSONObject(userData));
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		try {
			String keyString = String.valueOf(appContext.getUser_2().getUid())
					+ "common_user_thread_info";
			Log.d(LOG_TAG
					+ "updateThreadCache",
					String.format("%s : %s", keyString, jsonObject));
			appContext.getUserCacheSharedPreference().putString(keyString,
					jsonObject.toString());
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Maps the reply's code to a verdict. A null map shows a toast and fails, a missing code
	 * passes, and "1" passes. Listed error codes show a toast or call breakToLogin, and every
	 * other code calls breakToLogin.
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean result = false;
		if (null == responseMap) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
			return result;
		}
		// A reply with no code field is taken as a success.
		if (!responseMap.containsKey("code")){
			result = true;
			return result;
		}
		switch (responseMap.get("code")) {
		case "1":
			result = true;
			break;
		case "0":
			Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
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
		// An unlisted code, for example "42", goes to breakToLogin and returns false.
		default:
			breakToLogin();
			break;
		}

		return result;
	}
}
