/*
 * Shows the signed-in user's replies in a list. The list is read from a per-user JSON cache in
 * shared preferences, and that cache is refreshed from the server. onCreateView builds the Handler
 * and a background Runnable before the views, because initView ends in refreshView. refreshView's
 * getFromCache call starts the fetch thread when threadMap has no entry. The Runnable posts its
 * result to the Handler on the main thread, which checks it, writes it to the cache with
 * updateCache and redraws with refreshView. Tapping the no-network box or its image starts a fetch
 * directly.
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
import com.prisano.lxm.adapter.UserReplyAdapter;
import com.prisano.lxm.logic.ThreadInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户回复 Fragment
 *
 */
public class UserReplyFragment extends BaseFragment{
	private static final String LOG_TAG;

	static {
		// The anonymous class is named like "com.prisano.lxm.fragment.UserReplyFragment$1", so
		// cutting at the last '$' leaves the enclosing class name, and LOG_TAG becomes that name
		// plus ":".
		String className = new Object() {
			public String getClassName() {
				String clazzName = this.getClass().getName();
				return clazzName.substring(0, clazzName.lastIndexOf('$'));
			}
		}.getClassName();
		LOG_TAG = className + ":";
	}
	private View UserReplyFragmentView;
	/**
	 * Only ever holds the key "common_user_reply_list"; an entry there keeps getFromCache from
	 * starting another fetch.
	 */
	private  Map<String, Thread> threadMap = new HashMap<String, Thread>();
	private RelativeLayout noNetWorkRelativeLayout;//没有网络提示框
	private ListView listView;
	/**
	 * Rows built by refreshView in array order; the item click reads "cgtid" from the row at the
	 * clicked position.
	 */
	private List<Map<String, String>> list;
	private UserReplyAdapter adapter;
	private ImageView noNetworkImageView;
	private ImageView hintImageView;
	private Runnable getUserReplyInfoRunnable;
	private Handler handler;
	/**
	 * The what code set by the Runnable and the only case handleMessage acts on.
	 */
	private final int GET_USER_REPLY_INFO=1543;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is used later for checkGetResult's toasts and the adapter in refreshView.
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		UserReplyFragmentView = inflater.inflate(R.layout.fragment_common_speak, container,false);
		// initThread must come first: initView's refreshView may start a thread on
		// getUserReplyInfoRunnable, and that runnable posts to handler.
		initThread();
		initView();
		return UserReplyFragmentView;
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		listView = (ListView) UserReplyFragmentView.findViewById(R.id.fragment_common_speak_ListView);
		hintImageView= (ImageView) UserReplyFragmentView.findViewById(R.id.fragment_common_hint_ImageView);
		noNetworkImageView= (ImageView) UserReplyFragmentView.findViewById(R.id.common_no_network_ImageView);
		noNetWorkRelativeLayout = (RelativeLayout) UserReplyFragmentView.findViewById(R.id.common_no_network_RelativeLayout);
		noNetWorkRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts a new fetch unless ViewUtil.isFastDoubleClick(2000) reports a fast
				// repeat; the new thread replaces any map entry.
				if (!ViewUtil.isFastDoubleClick(2000)) {
					Thread t = threadMap.get("common_user_reply_list");
					t = new Thread(getUserReplyInfoRunnable);
					t.start();
					threadMap.put("common_user_reply_list", t);
				}
			}
		});
		noNetworkImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ViewUtil.isFastDoubleClick(2000)) {
					Thread t = threadMap.get("common_user_reply_list");
					t = new Thread(getUserReplyInfoRunnable);
					t.start();
					threadMap.put("common_user_reply_list", t);
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(),ThreadDetailsActivity.class);
				// position indexes list, which holds the same rows in the same order as the
				// adapter.
				intent.putExtra("cgtid",list.get(position).get("cgtid"));
				startActivity(intent);
			}
		});
		refreshView();
	}
	
	@SuppressLint("HandlerLeak")
	private void initThread() {
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
				// When onHttpResponse rejects the response, the box is shown and threadMap is not
				// cleared, so the next fetch comes from a tap on the box.
				if (!onHttpResponse(responseMap)) {
					noNetWorkRelativeLayout.setVisibility(View.VISIBLE);
				}else {
					switch (msg.what) {
					case GET_USER_REPLY_INFO:
						if (checkGetResult(responseMap)) {
							updateCache(responseMap);
							threadMap.put("common_user_reply_list", Thread.currentThread());
							// refreshView runs while the map holds this entry, so its
							// getFromCache call starts no new request. Clearing the map first
							// would start a fetch on every success, and so on without end.
							refreshView();
							threadMap.clear();
						} else {
							// A result rejected by checkGetResult clears the map and leaves the
							// box's visibility as it was.
							threadMap.clear();
							break;
						}
						// The no-network box is hidden only after a response that checkGetResult
						// accepts.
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
		getUserReplyInfoRunnable = new Runnable() {
			@Override
			public void run() {
				ThreadInfoHttpLogic threadInfoHttpLogic = new ThreadInfoHttpLogic();
				// Runs on a background thread; the result goes back through handler so that views
				// are only touched on the main thread.
				Map<String, String> threadInfoMap = threadInfoHttpLogic.getUserThreadReplyInfo(appContext.getUser_2().getUid(),
						appContext.getUser_2().getLoginkey(), appContext.getUser_2().getUid());
				Message msg = new Message();
				msg.what = GET_USER_REPLY_INFO;
				msg.obj = threadInfoMap;
				handler.sendMessage(msg);
			}
		};

	}
	/**
	 * 刷新视图
	 */
	private void refreshView() {
		// false asks for a JSONArray; null means no cache, an unparsable cache or no such key, and
		// then list and the adapter stay as they were.
		JSONArray userReplyData = (JSONArray) getFromCache("common_user_reply_list", false);
		if (userReplyData == null) {
			Log.d(LOG_TAG + "refreshThreadView", "userReplyData is null");
		}else {
			list = new ArrayList<>();
			// The hint is hidden only for a non-empty array; an empty array still sets an empty
			// adapter but leaves the hint as it was.
			if (userReplyData.length()>0){
				hintImageView.setVisibility(View.GONE);
			}
			try {

				for (int i = 0; i < userReplyData.length(); i++) {
					JSONObject json = userReplyData.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					// optString gives "" for a missing field, so each row carries all thirteen
					// keys.
					map.put("summary",json.optString("summary"));
					map.put("uid",json.optString("uid"));
					map.put("cgtid",json.optString("cgtid"));
					map.put("username",json.optString("username"));
					map.put("update_time",json.optString("update_time"));
					map.put("address",json.optString("address"));
					map.put("replies",json.optString("replies"));
					map.put("grade",json.optString("grade"));
					map.put("is_author",json.optString("is_author"));
					map.put("cover_img",json.optString("cover_img"));
					map.put("avatar",json.optString("avatar"));
					map.put("content",json.optString("content"));
					map.put("circle_group_name",json.optString("circle_group_name"));
					list.add(map);
				}
				adapter = new UserReplyAdapter(mContext, list);
				listView.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * 根据key从SharePreference缓存中获取数据
	 *
	 * @param isObject
	 *            true-返回JSONObject类型 false-返回JSONArray类型
	 * @param key
	 *            缓存数据的key
	 */
	private Object getFromCache(String key, boolean isObject) {
		Object dataObject = null;

		// The fixed key is checked whatever key is passed in.
		Thread t = threadMap.get("common_user_reply_list");
		if (t == null) {
			t = new Thread(getUserReplyInfoRunnable);
			t.start();
			threadMap.put("common_user_reply_list", t);
		}

		SharedPreferenceUtil userCacheSharedPreference = appContext
				.getUserCacheSharedPreference();
		String requestUserid = String.valueOf(appContext.getUser_2().getUid());
		// Per-user cache entry, e.g. uid 42 reads "42common_user_reply_info"; a missing entry
		// gives "".
		String cacheJsonString = userCacheSharedPreference.getString(
				requestUserid + "common_user_reply_info", "");
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getThreadFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(cacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A string that fails to parse leaves cacheDataJSONObject null, so the method returns
			// null.
			if(cacheDataJSONObject != null && cacheDataJSONObject.length() != 0) {
				if(cacheDataJSONObject.has(key)) {
					dataObject = isObject ? cacheDataJSONObject.optJSONObject(key) :
						cacheDataJSONObject.optJSONArray(key);
				}
			}
		}
		return dataObject;
	}
	/**
	 * 更新会话列表缓存
	 *
	 * @param responseMap
	 *
	 * @return 是否更新成功
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		boolean result = false;

		// A null or empty map writes nothing and returns false.
		if (responseMap == null) {
			return result;
		}

		if (responseMap.isEmpty()) {
			return result;
		}

		String userData = responseMap.get("lst_circle_group_post");
		if (StringUtil.isEmpty(userData)) {
			Log.d(LOG_TAG + "updateCache", "userData is empty");
			return result;
		} else {
			JSONObject jsonObject = new JSONObject();
			try {
				// The server field "lst_circle_group_post" is stored under
				// "common_user_reply_list", the key that refreshView reads. If the array does not
				// parse, nothing is written and the old cache stays.
				jsonObject.put("common_user_reply_list", new JSONArray(userData));
			} catch (JSONException e) {
				e.printStackTrace();
				return result;
			}
			try {
				// Same per-user key that getFromCache reads, so the next refreshView sees this
				// write.
				String requestUserid = String.valueOf(appContext.getUser_2().getUid());
				String commonThreadListKey =

						requestUserid + "common_user_reply_info";
				Log.d(LOG_TAG + "updateThreadCache", String.format("%s : %s",
						commonThreadListKey, jsonObject.toString()));
				appContext
						.getUserCacheSharedPreference()
						.putString(commonThreadListKey, jsonObject.toString());
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	/**
	 * 检查获取数据结果
	 *
	 * @param responseMap 响应数据
	 *
	 * @return true-正常 false-异常
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean getDataNormalFlag = false;
		if (responseMap == null) {
			// A null map shows a toast and counts as failure.
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else {
			if (responseMap.containsKey("code")) {
				// E.g. "1" returns true; "9003" or any code not listed calls breakToLogin and
				// returns false.
				switch (responseMap.get("code")) {
					case "1":// 获取数据正常
						getDataNormalFlag = true;
						break;
					case "0":// 获取数据失败
					case "-1":
						Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
						break;
					case "1001":
					case "1002":
						Toast.makeText(mContext, "请求fuid错误", Toast.LENGTH_SHORT).show();
						break;
					case "9001":
					case "9000":
					case "9002":
						Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
						break;
					case "9003":
					case "9004":
					case "9005":
					case "9006":
					case "9007":
					default:
						breakToLogin();
						break;
				}
			} else {
				// A response with no "code" key counts as success.
				getDataNormalFlag = true;
			}
		}

		return getDataNormalFlag;
	}
}
