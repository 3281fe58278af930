/*
 * Shows system notices kept as a JSON array in the user data preferences and lets the user delete
 * them by swiping. refreshView loads the array through getFromSystemMessageCache into
 * systemMessageData and builds one content/time row per element. A delete removes the row from
 * list, removes the same index from systemMessageData with remove, and writes the whole array back
 * with updateCache, so list positions and array indices must stay aligned. No network request is
 * made here.
 */
package com.prisano.lxm.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prisano.lxm.swipemenulistview.SwipeMenu;
import com.prisano.lxm.swipemenulistview.SwipeMenuCreator;
import com.prisano.lxm.swipemenulistview.SwipeMenuItem;
import com.prisano.lxm.swipemenulistview.SwipeMenuListView;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.UserNoticeMessageAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserNoticeListFragment extends BaseFragment {

	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	protected Context mContext = null;

	private View fragmentView;

	private SwipeMenuListView listView; // 列表

	/**
	 * Read from the cache by refreshView; deletes edit it in place, and it is what updateCache
	 * saves back.
	 */
	private JSONArray systemMessageData;
	/**
	 * Rows built in the same order as systemMessageData, so position i in one is index i in the
	 * other.
	 */
	private List<Map<String, String>> list;
	private UserNoticeMessageAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_im_list, container,
				false);
		initView();
		return fragmentView;
	}

	private void initView() {
		// 列表
		listView = (SwipeMenuListView) fragmentView
				.findViewById(R.id.user_message_ListView);

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
						37)));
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
			public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
				 switch (index) {
				 case 0:
					 // The row leaves the view first; if remove then throws, the exception is only
					 // printed and the cache is still rewritten from the array as it stands.
					 list.remove(position);
					 adapter.notifyDataSetChanged();
					 try {
						remove(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
					 System.out.println("-systemMessageData--"+systemMessageData);
					 updateCache(systemMessageData);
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
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
			}
		});

		refreshView();
	}

	// 通过反射从JSONArray内部列表中删除指定位置的元素
	public   void remove(int index) 
	        throws Exception 
	      { 
	        if (index >= 0) { 
	          // Reaches the private values list inside org.json.JSONArray through reflection and
	          // removes from it directly; a negative index, or one at or past its size, changes
	          // nothing.
	          Field valuesFieldOnJSONArray = JSONArray.class.getDeclaredField("values"); 
	          valuesFieldOnJSONArray.setAccessible(true); 
	          List<Object> values = (List)valuesFieldOnJSONArray.get(systemMessageData); 
	          if (index < values.size()) 
	            values.remove(index); 
	        } 
	      } 
	/**
	 * @desc 刷新列表
	 */
	private void refreshView() {
		// 获取存储的数据
		systemMessageData = (JSONArray) getFromSystemMessageCache();
		// list is replaced even when no cached array exists, and stays empty in that case.
		list = new ArrayList<Map<String, String>>();

		// 判断缓存数据不为空
		if (systemMessageData == null) {
			Log.d(LOG_TAG + "refreshView", "systemMessageData is null");
		} else {
			JSONObject json;
			try {
				for (int i = 0; i < systemMessageData.length(); i++) {

					json = systemMessageData.getJSONObject(i);

					Map<String, String> map = new HashMap<String, String>();

					map.put("content",
							json.optString("content"));
					// The notice's time field is put under update_time in the row map.
					map.put("update_time", json.optString("time"));

					list.add(map);
				}
				adapter = new UserNoticeMessageAdapter(mContext, list);
				listView.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean updateCache(JSONArray systemMessageData) {

		boolean flag = false;

		// 假如列表不为空
		if (systemMessageData != null) {
			JSONObject jsonObject = new JSONObject();
			try {
				// Stored in the same {"system_message_list": [...]} shape that
				// getFromSystemMessageCache reads back.
				jsonObject.put("system_message_list", systemMessageData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// 将完整数据更新至缓存
			try {
				String key = "system_message_info";

				Log.d("CustomPushReceiver" + "updateCache",
						String.format("%s : %s", key, jsonObject.toString()));

				appContext.getUserDataSharedPreference().putString(key,
						jsonObject.toString());

				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * @desc 从缓存当中获取系统消息列表
	 */
	private Object getFromSystemMessageCache() {
		Object object = null;

		// 获取缓存的字符串数据
		String cacheJsonString = appContext.getUserDataSharedPreference()
				.getString("system_message_info", "");

		// 判断缓存数据是否为空
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d("CustomPushReceiver" + "getFromCache",
					"CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(cacheJsonString);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// 判断缓存数据不为空且包含指定的key值
			if (cacheDataJSONObject != null
					&& cacheDataJSONObject.length() != 0
					&& cacheDataJSONObject
							.has("system_message_list")) {
				// optJSONArray gives null when the stored value is not an array, and refreshView
				// then builds no rows.
				object = cacheDataJSONObject
						.optJSONArray("system_message_list");
			}
		}

		return object;
	}

	private int dp2px(int dp) {
		// Scales dp by screen density and truncates; at density 1.5, 90 dp gives 135 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
