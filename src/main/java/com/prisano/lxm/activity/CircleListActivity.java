/*
 * Shows a selectable list of circles read from a per-user JSON cache, and refreshes that cache
 * from the server. refreshView reads the cache through getFromCache, which also starts a worker
 * thread running getCircleListInfoRunnable unless threadMap already holds one. That thread calls
 * CircleInfoHttpLogic and posts the response map to handler on the main thread. The handler checks
 * the response with onHttpResponse and checkGetResult, writes it to the cache with updateCache,
 * redraws the list and only then empties threadMap. The next button passes the chosen cid on to
 * NewThreadActivity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.CircleListAdapter;
import com.prisano.lxm.logic.CircleInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleListActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Takes the runtime name of this anonymous class and cuts it at the last '$', leaving the
	 * enclosing class name; for example "com.prisano.lxm.activity.CircleListActivity$1" becomes
	 * "com.prisano.lxm.activity.CircleListActivity", and ":" is appended.
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	
	protected Context mContext = null;
	
	/**
	 * Message.what value that tags the circle list response, matched in the handler's switch.
	 */
	private final int GET_CIRCLE_LIST_INFO = 0x0208;
	
	private Handler handler;
	
	/**
	 * Holds the pending fetch thread under "select_circle_label_list"; while that entry exists,
	 * getFromCache starts no new request.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	
	private Runnable getCircleListInfoRunnable;
	
	private CircleListAdapter adapter;
	
	private ListView listView;
	
	private ImageView returnImageView;
	
	private TextView nextTextView;
	
	private List<Map<String, String>> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_list);
		mContext = this;
		setLogTag(LOG_TAG);
		// initHandler must run before initView, because initView's refreshView starts a thread
		// from getCircleListInfoRunnable, and that thread delivers its result to handler.
		initHandler();
		initView();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.activity_circle_ListView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the tapped row to the adapter and redraws the list; the next button later
				// reads the choice back through adapter.getCid().
				adapter.selectRadioButtonCheck(position);
				adapter.notifyDataSetChanged();
			}
		});
		
		nextTextView = (TextView) findViewById(R.id.title_bar_next_TextView);
		nextTextView.setOnClickListener(this);
		
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		
		refreshView();
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// The handler is created on the main thread in onCreate, so handleMessage runs there and
		// can update views and show toasts.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
				// A response that onHttpResponse rejects is dropped without touching the cache or
				// the list.
				if (onHttpResponse(responseMap)) {
					switch (msg.what) {
					case GET_CIRCLE_LIST_INFO:
						if (checkGetResult(responseMap)) {
							updateCache(responseMap);
							refreshView();
							// Cleared only after refreshView, because refreshView calls
							// getFromCache, which would otherwise find no pending thread and start
							// another request after every success. When checkGetResult fails, the
							// entry stays and this screen starts no further fetch.
							threadMap.clear();
						}
						break;
					default:
						break;
					}
				}
			}
		};
		getCircleListInfoRunnable = new Runnable() {
			
			@Override
			public void run() {
				// Runs on the worker thread, which keeps the blocking HTTP call off the main
				// thread; the response map is handed to handler inside a Message.
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				Map<String, String> responseMap = circleInfoHttpLogic.getSelectCircleListInfo(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey());
				Message message = new Message();
				message.what = GET_CIRCLE_LIST_INFO;
				message.obj = responseMap;
				handler.sendMessage(message);
			}
		};
	}

	private void refreshView() {
		// Null until a response has been cached, and then the list is left as it is; this call
		// also starts the background fetch if none is pending.
		JSONArray circleLabelData = (JSONArray) getFromCache("select_circle_label_list", false);
		if (circleLabelData == null) {
			Log.d(LOG_TAG + "refreshThreadView", "circleLabelData is null");
			return;
		}
		list = new ArrayList<>();
		try {
			for (int i = 0; i < circleLabelData.length(); i++) {
				JSONObject jsonObject = circleLabelData.getJSONObject(i);
				Map<String, String> map = new HashMap<>();
				// optString yields an empty string for a missing field, so every row has all five
				// keys.
				map.put("group_name", jsonObject.optString("group_name"));
				map.put("is_join", jsonObject.optString("is_join"));
				map.put("group_logo", jsonObject.optString("group_logo"));
				map.put("cid", jsonObject.optString("cid"));
				map.put("introduction", jsonObject.optString("introduction"));
				list.add(map);
			}
			adapter = new CircleListAdapter(mContext, list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Returns the value under key from the cached JSON stored as "select_circle_label_info": a
	 * JSONObject when isObject is true, otherwise a JSONArray. It returns null when the cache is
	 * empty or unparsable, lacks key, or holds another type there.
	 */
	private Object getFromCache(String key, boolean isObject) {
		Object object = null;
		// Start a background fetch unless one is already pending
		Thread getCircleListInfoThread = threadMap.get("select_circle_label_list");
		// The pending thread is looked up under a fixed name, whatever key was passed in.
		if (getCircleListInfoThread == null) {
			getCircleListInfoThread = new Thread(getCircleListInfoRunnable);
			getCircleListInfoThread.start();
			threadMap.put("select_circle_label_list", getCircleListInfoThread);
		}
		String cacheJsonString = appContext.getUserCacheSharedPreference().getString("select_circle_label_info", "");
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getThreadFromCache", "CacheJsonString is null");
		}else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(cacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (cacheDataJSONObject != null && cacheDataJSONObject.length() != 0 && cacheDataJSONObject.has(key)) {
				if (isObject) {
					object = cacheDataJSONObject.optJSONObject(key);
				} else {
					object = cacheDataJSONObject.optJSONArray(key);
				}
			}
			
		}
		return object;
	}
	
	/**
	 * Takes the "lst_college" JSON array string from the response and stores it as
	 * {"select_circle_label_list": [...]} under "select_circle_label_info", the shape getFromCache
	 * reads. The do/while(false) block lets each failed check break out, leaving the result false.
	 */
	private boolean updateCache(Map<String, String> map) {
		boolean isUpdateCacheSuccess = false;
		do{
			if(map == null || map.isEmpty()) break;
			String circleLabelData = map.get("lst_college");
			if (StringUtil.isEmpty(circleLabelData)) {
				Log.d(LOG_TAG + "updateCache", "circleLabelData is empty");
				break;
			}
			JSONObject jsonObject = new JSONObject();
			// If the payload is not a JSON array, nothing is written and false returned.
			try {
				jsonObject.put("select_circle_label_list", new JSONArray(circleLabelData));
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
			try {
				String key = "select_circle_label_info";
				Log.d(LOG_TAG + "updateThreadCache", String.format("%s : %s", key, jsonObject.toString()));
				appContext.getUserCacheSharedPreference().putString(key, jsonObject.toString());
				isUpdateCacheSuccess = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} while(false);
		return isUpdateCacheSuccess;
	}
	
	/**
	 * Returns true for a response with no "code" entry or with code "1". A null map and codes -1,
	 * 0, 1001, 1002 and 9000 to 9002 show a toast and return false. Codes 9003 to 9007 and any
	 * other code call breakToLogin and return false.
	 */
	protected boolean checkGetResult(Map<String, String> map) {
		boolean isBusinessSuccess = false;
		do {
			if (map == null) {
				Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (!map.containsKey("code")) {
				isBusinessSuccess = true;
				break;
			}
			String code = map.get("code"); 
			switch (code) {
			case "-1":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case "0":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case "1":
				isBusinessSuccess = true;
				break;
			case "1001":
				Toast.makeText(mContext, "请求fuid错误", Toast.LENGTH_SHORT).show();
				break;
			case "1002":
				Toast.makeText(mContext, "请求fuid错误", Toast.LENGTH_SHORT).show();
				break;
			case "9000":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9001":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9002": // 请求格式错误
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
			}
		} while (false);
		return isBusinessSuccess;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_next_TextView:
			// adapter stays null until the cache has produced a list, and that case is treated the
			// same as no selection.
			String cid = adapter == null ? null : adapter.getCid();
			if (StringUtil.isEmpty(cid)) {
				Toast.makeText(mContext, "亲，请选择个学院", Toast.LENGTH_SHORT).show();
				break;
			}
			Intent intent = new Intent(mContext, NewThreadActivity.class);
			intent.putExtra("cid", cid);
			startActivity(intent);
			// finish removes this screen, so going back from NewThreadActivity does not return
			// here.
			finish();
			break;
		case R.id.title_bar_return_ImageView:
			finish();
			break;
		default:
			break;
		}
		
	}

}
