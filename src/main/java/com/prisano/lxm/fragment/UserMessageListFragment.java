/*
 * Shows the user's message conversations in a swipe list, drawn from a JSON cache in the user
 * cache preferences and refreshed from the network. refreshView asks getFromCache for the cached
 * array, and getFromCache starts a background fetch through getUserMessageListInfo unless one is
 * recorded in threadMap. The fetch posts its response to the handler, which stores it with
 * updateCache, redraws, and then clears threadMap. Tapping a row's swipe delete button starts
 * deleteListItemRunnable on a thread named after that row's mid, and the handler drops the row
 * with that mid once the reply passes onHttpResponse and checkGetResult.
 */
package com.prisano.lxm.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.prisano.lxm.swipemenulistview.SwipeMenu;
import com.prisano.lxm.swipemenulistview.SwipeMenuCreator;
import com.prisano.lxm.swipemenulistview.SwipeMenuItem;
import com.prisano.lxm.swipemenulistview.SwipeMenuListView;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.UserInstantMessageActivity;
import com.prisano.lxm.adapter.UserMessageInfoAdapter;
import com.prisano.lxm.logic.UserMessageHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMessageListFragment extends BaseFragment {
	/**
	 * The anonymous class is named after the outer class plus '$' and a number, so cutting at the
	 * last '$' gives the outer class name. For example,
	 * "com.prisano.lxm.fragment.UserMessageListFragment$1" becomes
	 * "com.prisano.lxm.fragment.UserMessageListFragment".
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	/**
	 * Taken from getActivity() in onCreate, so it is null before then; the swipe menu items,
	 * toasts and adapters are built with it.
	 */
	protected Context mContext = null;

	private View UserMessageListFragmentView;

	private SwipeMenuListView listView; // 列表

	/**
	 * Holds the running list fetch under "user_message_list". While an entry exists, getFromCache
	 * starts no new fetch. The entry is cleared when the response arrives.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	/**
	 * Created in initHandler on the thread that runs onCreateView, so the worker threads hand
	 * their results back there before any list or view is touched.
	 */
	private Handler handler;
	/**
	 * One map per cached message, keyed by the JSON field names; refreshView replaces it with a
	 * new list on each cache read.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	private UserMessageInfoAdapter adapter;
	private Runnable deleteListItemRunnable;
	/**
	 * mid and index describe the latest delete request. The handler removes the row whose mid came
	 * back with the response.
	 */
	private String mid;
	/**
	 * Set to the swiped position on each delete; the handler finds the row by mid, not by this
	 * position.
	 */
	private int index = 0;
	private Runnable getUserMessageListInfo;
	/**
	 * Filled in step with list by refreshView: entry i holds row i's receive_uid, receive_username
	 * and receive_avatar.
	 */
	private String[] fuid;
	private String[] sendUserName;
	private String[] sendAvatar;
	/**
	 * Message codes that tell the list-fetch reply apart from the delete reply in handleMessage.
	 */
	private final int GET_USER_IM_INFO = 1282;
	private final int DELETE_LIST_ITEM_INFO = 1283;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		UserMessageListFragmentView = inflater.inflate(R.layout.fragment_im_list, container, false);
		// initHandler must run before initView, because initView ends in refreshView, which may
		// start a fetch using the runnable and handler that initHandler creates.
		initHandler();
		initView();
		return UserMessageListFragmentView;
	}

	private void initView() {
		// 列表
		listView = (SwipeMenuListView) UserMessageListFragmentView.findViewById(R.id.user_message_ListView);

		// Gives every row a single red delete button 90 dp wide; being the only item, it reaches
		// the click listener as index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		// listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// delete
					mid = list.get(position).get("mid");
					UserMessageListFragment.this.index = position;
					// The thread name carries the mid of the row to delete.
					new Thread(deleteListItemRunnable, mid).start();
					break;
				}
			}
		});

		// set SwipeListener
		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens UserInstantMessageActivity with the row's receive_username, receive_uid
				// and receive_avatar values.
				Intent intent = new Intent(mContext, UserInstantMessageActivity.class);
				intent.putExtra("userName", list.get(position).get("receive_username"));
				intent.putExtra("fuid", list.get(position).get("receive_uid"));
				intent.putExtra("send_avatar", list.get(position).get("receive_avatar"));
				startActivity(intent);
			}
		});

		// Shows any cached rows at once and starts the first network fetch.
		refreshView();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (msg.what == GET_USER_IM_INFO) {
					Map<String, String> responseMap = (Map<String, String>) msg.obj;
					Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
					// 判断返回值不为空且状态码正常
					if (onHttpResponse(responseMap) && checkGetResult(responseMap)) {
						// updateCache writes the new array and refreshView redraws from it;
						// threadMap is cleared only after refreshView, so that refreshView's
						// getFromCache still sees the running entry and starts no second fetch.
						updateCache(responseMap);
						refreshView();
						threadMap.clear();
					} else {
						// On a failed or rejected reply the entry is still cleared, so the next
						// refreshView fetches again.
						threadMap.clear();
					}
				}
				if (msg.what == DELETE_LIST_ITEM_INFO) {
					Map<String, String> responseMap = (Map<String, String>) msg.obj;
					Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
					// 判断返回值不为空且状态码正常
					if (onHttpResponse(responseMap) && checkGetResult(responseMap)) {
						// The mid comes from the message data set by the worker, not from the mid
						// field, which a later swipe may already have overwritten.
						String deletedMid = msg.getData().getString("mid");
						for (int i = 0; i < list.size(); i++) {
							if (deletedMid != null && deletedMid.equals(list.get(i).get("mid"))) {
								list.remove(i);
								break;
							}
						}
						adapter.notifyDataSetChanged();
					}
				}

			};
		};

		getUserMessageListInfo = new Runnable() {
			@Override
			public void run() {
				UserMessageHttpLogic userMessageLogic = new UserMessageHttpLogic();

				// Runs on a worker thread; whatever getMessageListInfo returns is passed to the
				// handler as msg.obj.
				Map<String, String> responseMap = userMessageLogic.getMessageListInfo(appContext.getUser_2().getUid(),
						appContext.getUser_2().getLoginkey());

				Message msg = new Message();
				msg.what = GET_USER_IM_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
		deleteListItemRunnable = new Runnable() {
			@Override
			public void run() {
				UserMessageHttpLogic userMessageHttpLogic = new UserMessageHttpLogic();
				// The thread was started with the row's mid as its name, so the name is the id to
				// delete; for example, a row with mid "57" runs on a thread named "57".
				final String mid = Thread.currentThread().getName();

				Map<String, String> responseMap = userMessageHttpLogic.deleteIMIListItemInfo(
						appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), mid);

				Message msg = new Message();
				msg.what = DELETE_LIST_ITEM_INFO;
				msg.obj = responseMap;
				Bundle data = new Bundle();
				// The mid is echoed in the message data so the handler removes the row this
				// request was for.
				data.putString("mid", mid);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};

	}

	/**
	 * @desc 刷新列表
	 */
	private void refreshView() {
		// 获取存储的数据
		JSONArray userMessageData = (JSONArray) getFromCache("user_message_list", false);

		// 判断缓存数据不为空
		if (userMessageData == null) {
			// With no cached array, the current list and adapter are left as they are.
			Log.d(LOG_TAG + "refreshView", "userMessageData is null");
		} else {
			list = new ArrayList<Map<String, String>>();
			JSONObject json;
			try {
				// The three side arrays are sized to the cached array, one slot per row.
				fuid = new String[userMessageData.length()];
				sendUserName = new String[userMessageData.length()];
				sendAvatar = new String[userMessageData.length()];
				for (int i = 0; i < userMessageData.length(); i++) {

					json = userMessageData.getJSONObject(i);

					Map<String, String> map = new HashMap<String, String>();

					// optString yields an empty string for a missing field, so every map holds all
					// ten keys.
					map.put("send_username", json.optString("send_username"));
					map.put("update_time", json.optString("update_time"));
					map.put("send_avatar", json.optString("send_avatar"));
					map.put("content", json.optString("content"));
					map.put("send_uid", json.optString("send_uid"));
					map.put("uid", json.optString("uid"));
					map.put("mid", json.optString("mid"));
					map.put("receive_uid", json.optString("receive_uid"));
					map.put("receive_avatar", json.optString("receive_avatar"));
					map.put("receive_username", json.optString("receive_username"));

					fuid[i] = json.optString("receive_uid");
					sendUserName[i] = json.optString("receive_username");
					sendAvatar[i] = json.optString("receive_avatar");

					list.add(map);
				}
				adapter = new UserMessageInfoAdapter(mContext, list);
				listView.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @desc 从缓存当中获取指定的key值
	 */
	private Object getFromCache(String key, boolean isObject) {
		Object object = null;

		// Every cache read also triggers a refresh unless one is running; the key argument plays
		// no part in this check.
		Thread thread = threadMap.get("user_message_list");
		if (thread == null) {
			// 开启一个新线程进行网络请求操作
			Thread getUserMessageInfo = new Thread(getUserMessageListInfo);
			// 启动线程
			getUserMessageInfo.start();
			threadMap.put("user_message_list", getUserMessageInfo);
		}

		// 获取缓存的字符串数据
		String cacheJsonString = appContext.getUserCacheSharedPreference().getString("user_message_info", "");

		// 判断缓存数据是否为空
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(cacheJsonString);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// 判断缓存数据不为空且包含指定的key值
			if (cacheDataJSONObject != null && cacheDataJSONObject.length() != 0 && cacheDataJSONObject.has(key)) {
				// isObject picks optJSONObject or optJSONArray; either returns null when the
				// stored value has the other type.
				object = isObject ? cacheDataJSONObject.optJSONObject(key) : cacheDataJSONObject.optJSONArray(key);
			}
		}

		return object;
	}

	/**
	 * @desc 消息列表更新至缓存
	 * @param responseMap
	 *            网络获取的相应Map
	 */
	private boolean updateCache(Map<String, String> responseMap) {

		boolean flag = false;

		// 假如网络获取的相应Map不为空
		if (responseMap != null && !responseMap.isEmpty()) {

			// 从相应Map当中获取消息列表数据
			String userMessageData = responseMap.get("lst_user_message");
			// 假如消息列表为空
			if (StringUtil.isEmpty(userMessageData)) {
				Log.d(LOG_TAG + "updateCache", "userMessageData is empty");
			} else {
				JSONObject jsonObject = new JSONObject();
				try {
					// If lst_user_message is not a JSON array, nothing is stored and the old cache stays.
					jsonObject.put("user_message_list", new JSONArray(userMessageData));
				} catch (JSONException e) {
					e.printStackTrace();
					return flag;
				}
				// 将完整数据更新至缓存
				try {
					String key = "user_message_info";

					Log.d(LOG_TAG + "updateCache", String.format("%s : %s", key, jsonObject.toString()));

					// Replaces the whole cached object, so the new array fully supersedes the old
					// one.
					appContext.getUserCacheSharedPreference().putString(key, jsonObject.toString());

					flag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return flag;
	}

	/**
	 * @desc 检查网络请求结果
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		// Returns true only for code "1" or when no code is present; every other code shows a
		// toast or calls breakToLogin, and unlisted codes fall to the default branch.
		boolean flag = false;

		// 判断服务器返回值不为空
		if (responseMap == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else {
			// 判断返回的状态码
			if (responseMap.containsKey("code")) {

				switch (responseMap.get("code")) {
				case "1":
					flag = true;
					break;
				case "-1":
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
					break;
				case "1001":
					Toast.makeText(mContext, "删除数据失败", Toast.LENGTH_SHORT).show();
					break;
				case "1002":
					Toast.makeText(mContext, "删除数据失败", Toast.LENGTH_SHORT).show();
					break;
				case "2001":
					Toast.makeText(mContext, "删除数据出错", Toast.LENGTH_SHORT).show();
					break;
				case "2002":
					Toast.makeText(mContext, "删除数据出错", Toast.LENGTH_SHORT).show();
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
				default:
					breakToLogin();
					break;
				}
			} else {
				// A reply without a code key counts as success.
				flag = true;
			}
		}

		return flag;
	}

	private int dp2px(int dp) {
		// Scales dp by screen density and truncates; at density 2.0, 90 dp gives 180 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
}
