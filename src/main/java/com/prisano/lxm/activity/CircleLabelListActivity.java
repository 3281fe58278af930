/*
 * Shows one label circle as a pull-to-refresh list: a header with the circle's name, introduction,
 * comment and follower counts and follow state, then the posts of one of three tabs (dynamic 0,
 * essence 1, top 2, held in tagType). A background thread running getCircleLabelListInfoRunnable
 * fetches data and posts the response to handler. The handler checks it, stores the circle object
 * in the user cache preference through updateCache, and calls refreshView. refreshView reads that
 * object back through getFromCache and rebuilds the current tab's list and adapter. Tab clicks
 * either redisplay the in-memory list through UPDATE_LIST_DATA then REFRESH_LIST_DATA, or fetch
 * anew.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.CircleLabelAdapter;
import com.prisano.lxm.logic.CircleInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签帖子列表界面(标签圈界面)
 * 继承BaseActivity，实现列表的刷新
 */
public class CircleLabelListActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Class name plus a colon; log calls append the method name, giving tags such as
	 * "...CircleLabelListActivity:refreshView".
	 */
	private static final String LOG_TAG = CircleLabelListActivity.class
			.getName() + ":";

	// 设置界面根视图成员
	private View circleLabelView;
	// 列表成员
	private PullToRefreshListView listView;
	/**
	 * Inner ListView of the pull-to-refresh wrapper; the header row is added to it rather than to
	 * the wrapper.
	 */
	private ListView mListView;
	/**
	 * Header row holding the circle's info views and the three tab TextViews.
	 */
	private View listViewHeaderView;
	// 标签帖子列表适配器对象
	private CircleLabelAdapter adapter;
	/**
	 * Request threads keyed "circle_label_thread_list_" plus tagType, e.g.
	 * "circle_label_thread_list_1" for essence; the handler clears the whole map after each
	 * response.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	// handler成员
	private Handler handler;
	// 上下文成员
	protected Context mContext = null;
	/**
	 * Circle id from the launching intent's "cid" extra; sent with every request and used as the
	 * prefix of the cache preference key.
	 */
	private String cid;
	private ImageView returnImageView;
	private ImageView labelBGImageView;
	private TextView circleLabelNameTextView;
	private TextView labelContentTextView;
	private TextView commentCountTextView;
	private TextView focusCountTextView;
	private Button labelFocusStateButton;
	private TextView dynamicTextView;
	private TextView essenceTextView;
	private TextView topTextView;
	/**
	 * Post rows for each tab, one map of string fields per post. refreshView replaces only the
	 * list of the tab current when it runs, and an empty essence or top list makes a tab click
	 * fetch from the server.
	 */
	private List<Map<String, String>> topThreadList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> dynamicThreadList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> essenceThreadList = new ArrayList<Map<String, String>>();
	/**
	 * "0" means not followed and "1" means followed; other values leave the button unchanged.
	 */
	private String isFocusState;
	/**
	 * Current tab, one of the TAG_TYPE_ values; read on background threads as well as on the UI
	 * thread.
	 */
	private int tagType = 0;
	// getFromCache中依次触发后台请求的标记
	private boolean isDynamic = false;
	/**
	 * These flip in the fixed order dynamic, essence, top on the first three getFromCache calls,
	 * whatever tagType is then. Each of those calls asks startThread for a request for the tab
	 * current at that moment. Once all three are true, getFromCache only reads the cache.
	 */
	private boolean isEssence = false;
	private boolean isTop = false;
	
	/**
	 * Tab ids; also sent to the server as the strings "0", "1", "2" and used in the thread and
	 * cache keys.
	 */
	private final int TAG_TYPE_DYNAMIC = 0;
	private final int TAG_TYPE_ESSENCE = 1;
	private final int TAG_TYPE_TOP = 2;
	
	/**
	 * Handler message codes; a GET_CIRCLE_LABEL_LIST_INFO message carries the response map in obj
	 * and the requested tab in arg1.
	 */
	private final int GET_CIRCLE_LABEL_LIST_INFO = 0x0109;
	private final int UPDATE_LIST_DATA = 0x1101;
	private final int REFRESH_LIST_DATA = 0x1102;
	private final int INIT_DATA = 0x1103;
	/**
	 * Request code passed to startActivityForResult when a post is opened.
	 */
	private final int UPDATE_COMMENT_LIST = 0x0897;
	
	private Runnable getCircleLabelListInfoRunnable;
	private Runnable updateViewRunnable;
	private Runnable initDataRunnable;

	/**
	 * <p>标签圈界面创建时的函数</p>
	 * @param savedInstanceState
	 * @see com.prisano.lxm.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		circleLabelView = this.getLayoutInflater().inflate(R.layout.activity_circle_label, null);
		setContentView(circleLabelView); 
		// Set before initView because the listeners and adapters it creates use mContext.
		mContext = this;
		this.setLogTag(LOG_TAG);
		// Must run before initView: initView ends in refreshView, whose getFromCache call can
		// start a request thread that needs getCircleLabelListInfoRunnable and handler.
		this.initHandler();
		this.initView();
	}
	
	/**
	 * 初始化界面控件的方法
	 */
	@SuppressLint("InflateParams")
	private void initView(){
		Intent intent = getIntent();
		cid = intent.getExtras().getString("cid");
		listView = (PullToRefreshListView)circleLabelView.findViewById(R.id.circle_label_thread_PullToRefreshListView);
		returnImageView = (ImageView)circleLabelView.findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		
		// Inflated against the list for its layout params but not attached, then given AbsListView
		// params because it becomes a list row.
		listViewHeaderView = this.getLayoutInflater().inflate(R.layout.listview_header_circle_label, listView,false);
		listViewHeaderView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		mListView = listView.getRefreshableView();
		mListView.addHeaderView(listViewHeaderView);
		// 标签楼楼层项的点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The code treats the first two positions as non-post rows, so position 2 maps to
				// list index 0; e.g. tapping position 5 on the essence tab opens
				// essenceThreadList.get(3).
				if(position < 2){
					return;
				}
				Intent intent = new Intent(mContext,ThreadDetailsActivity.class);
				if(tagType == TAG_TYPE_DYNAMIC){
					intent.putExtra("ctid", dynamicThreadList.get(position - 2).get("ctid"));
				}else if(tagType == TAG_TYPE_ESSENCE){
					intent.putExtra("ctid", essenceThreadList.get(position - 2).get("ctid"));
				}else if(tagType == TAG_TYPE_TOP){
					intent.putExtra("ctid", topThreadList.get(position - 2).get("ctid"));
				}
				// The detail screen also gets the post's list index, the same position minus two.
				intent.putExtra("keyboardState", "0");
				intent.putExtra("position", position - 2);
				startActivityForResult(intent,UPDATE_COMMENT_LIST);
			}
		});
		
		// 标签帖子列表控件的刷新事件
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Current date and time in abbreviated form, shown as the pull header's
				// last-updated text.
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				Thread thread = threadMap.get("circle_label_thread_list_" + tagType);
				// A pull starts a new request only when none is still running for this tab. The
				// map entry is replaced with the newest thread.
				if (thread == null || !thread.isAlive()) {
					Thread circleLabelthread = new Thread(getCircleLabelListInfoRunnable);
					circleLabelthread.start();
					threadMap.put("circle_label_thread_list_" + tagType, circleLabelthread);
				}
			}
		});
		
		labelBGImageView = (ImageView) listViewHeaderView.findViewById(R.id.listview_header_circle_label_bg_ImageView);
		circleLabelNameTextView = (TextView) listViewHeaderView.findViewById(R.id.listview_header_circle_label_name_TextView);
		labelContentTextView = (TextView) listViewHeaderView.findViewById(R.id.listview_header_circle_label_content_TextView);
		commentCountTextView = (TextView) listViewHeaderView.findViewById(R.id.listview_header_circle_label_comment_TextView);
		focusCountTextView = (TextView) listViewHeaderView.findViewById(R.id.listview_header_circle_label_focus_TextView);
		labelFocusStateButton = (Button) listViewHeaderView.findViewById(R.id.listview_header_circle_label_focus_Button);
		dynamicTextView = (TextView) listViewHeaderView.findViewById(R.id.listview_header_circle_label_dynamic_TextView);
		essenceTextView = (TextView) listViewHeaderView.findViewById(R.id.listview_header_circle_label_essence_TextView);
		topTextView = (TextView) listViewHeaderView.findViewById(R.id.listview_header_circle_label_top_TextView);
		
		dynamicTextView.setOnClickListener(this);
		essenceTextView.setOnClickListener(this);
		topTextView.setOnClickListener(this);
		// Shows cached data if there is any; as the first getFromCache call, it also starts the
		// first request, for tab 0.
		this.refreshView();
	}

	/**
	 * 初始化handler成员的方法
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler(){
		// Created on the UI thread, so every view change below runs there even when the message
		// comes from a worker thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case GET_CIRCLE_LABEL_LIST_INFO:
					Map<String, String> responseMap = (Map<String, String>) msg.obj;
					Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
					// When the shared response check rejects the map, the spinner stops and
					// threadMap is cleared so later pulls can request again.
					if(!CircleLabelListActivity.this.onHttpResponse(responseMap)){
						if(listView.isRefreshing()){
							listView.onRefreshComplete();
						}
						threadMap.clear();
						break;
					}
					if(CircleLabelListActivity.this.checkGetResult(responseMap)){
						// A response for a tab that is no longer shown is dropped without caching;
						// e.g. a top (2) request finishing after a switch to essence (1) changes
						// nothing.
						if(msg.arg1 == tagType){
							CircleLabelListActivity.this.updateCache(responseMap);
							// refreshView runs before threadMap is cleared, so a startThread
							// reached from its getFromCache call still finds this tab's entry and
							// starts nothing.
							CircleLabelListActivity.this.refreshView();
						}
						threadMap.clear();
					} else {
						threadMap.clear();
					}
					// Reached on both the success and failure paths, so the pull animation always
					// ends.
					if(listView.isRefreshing()){
						listView.onRefreshComplete();
					}
					break;
				case UPDATE_LIST_DATA:
					// adapter stays null until refreshView or REFRESH_LIST_DATA has built one.
					if(adapter != null){
						adapter.removeListData();
						adapter.notifyDataSetChanged();
					}
					// The emptied list is shown for 200 ms before REFRESH_LIST_DATA binds the
					// newly selected tab's list.
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							handler.sendEmptyMessage(REFRESH_LIST_DATA);
						}
					}, 200);
					break;
				case REFRESH_LIST_DATA:
					// Chooses the list by tagType at handling time, so the tab selected last wins.
					if(tagType == TAG_TYPE_DYNAMIC){
						adapter = new CircleLabelAdapter(mContext, dynamicThreadList);
						listView.setAdapter(adapter);
					}else if(tagType == TAG_TYPE_ESSENCE){
						adapter = new CircleLabelAdapter(mContext, essenceThreadList);
						listView.setAdapter(adapter);
					}else if(tagType == TAG_TYPE_TOP){
						adapter = new CircleLabelAdapter(mContext, topThreadList);
						listView.setAdapter(adapter);
					}
					break;
				}
			}
		};
		getCircleLabelListInfoRunnable = new Runnable() {
			@Override
			public void run() {
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				// Snapshot of the tab, so the request and the arg1 sent back agree even if the
				// user switches tabs meanwhile.
				int requestTagType = tagType;
				// Sends the logged-in user's uid and login key, the circle id and the tab as a
				// string.
				Map<String, String> responseMap = circleInfoHttpLogic.getCircleLabelListInfo(appContext.getUser_2().getUid(), 
						appContext.getUser_2().getLoginkey(), cid,String.valueOf(requestTagType));
				Message msg = new Message();
				msg.what = GET_CIRCLE_LABEL_LIST_INFO;
				msg.arg1 = requestTagType;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
		// Only posts UPDATE_LIST_DATA; the clicks run it on a new thread, and the work itself
		// happens in the handler.
		updateViewRunnable = new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = UPDATE_LIST_DATA;
				handler.sendMessage(msg);
			}
		};
		initDataRunnable = new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = INIT_DATA;
				msg.obj = getFromCache("circle_label_thread_list_" + tagType,true);
				handler.sendMessage(msg);
			}
		};
	}

	private void refreshView(){
		// Runs on the UI thread. Besides reading the cache, getFromCache may start a request (see
		// the flags above).
		JSONObject circlelabelThreadData = (JSONObject) getFromCache("circle_label_thread_list_" + tagType,true);
		if(circlelabelThreadData == null){
			Log.d(LOG_TAG + "refreshView", "circlelabelThreadData is null");
			return;
		}
		// Only the current tab's list is replaced; the other tabs keep their rows.
		if(tagType == TAG_TYPE_DYNAMIC){
			dynamicThreadList = new ArrayList<Map<String,String>>();
		}else if(tagType == TAG_TYPE_ESSENCE){
			essenceThreadList = new ArrayList<Map<String,String>>();
		}else if(tagType == TAG_TYPE_TOP){
			topThreadList = new ArrayList<Map<String,String>>();
		}
		String labelName,focusCount,commentCount,creatorLogo,labelBGLogo,labelContent;
		labelName = circlelabelThreadData.optString("group_name");
		focusCount = circlelabelThreadData.optString("joins");
		isFocusState = circlelabelThreadData.optString("is_follow_group");
		commentCount = circlelabelThreadData.optString("posts");
		creatorLogo = circlelabelThreadData.optString("uid");
		labelBGLogo = circlelabelThreadData.optString("group_logo");
		labelContent = circlelabelThreadData.optString("introduction");
		circleLabelNameTextView.setText(labelName);
		labelContentTextView.setText(labelContent);
		commentCountTextView.setText(Html.fromHtml("评论 <font color=\"#78CDEE\">" + commentCount + "</font>"));
		focusCountTextView.setText(Html.fromHtml("关注 <font color=\"#78CDEE\">" + focusCount + "</font>"));
		
		if("0".equals(this.isFocusState)){
			labelFocusStateButton.setText("+ 关注");
			labelFocusStateButton.setBackgroundResource(R.drawable.btn_circle_label_focus);
		}else if("1".equals(this.isFocusState)){
			labelFocusStateButton.setText("已关注");
			labelFocusStateButton.setBackgroundResource(R.drawable.btn_circle_label_unfocus);
		}
		
		// optString yields an empty string for a missing field, so each map always has all sixteen
		// keys.
		JSONArray threadJsonArray = circlelabelThreadData.optJSONArray("lst_college_thread");
		try {
			for(int i = 0;i < threadJsonArray.length();++i){
				JSONObject json = threadJsonArray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("summary", json.optString("summary"));
				map.put("uid", json.optString("uid"));
				map.put("is_like", json.optString("is_like"));
				map.put("is_author", json.optString("is_author"));
				map.put("user_group_logo", json.optString("user_group_logo"));
				map.put("avatar", json.optString("avatar"));
				map.put("cover_img", json.optString("cover_img"));
				map.put("username", json.optString("username"));
				map.put("title", json.optString("title"));
				map.put("update_time", json.optString("update_time"));
				map.put("replies", json.optString("replies"));
				map.put("is_top", json.optString("is_top"));
				map.put("likes", json.optString("likes"));
				map.put("is_hot", json.optString("is_hot"));
				map.put("is_essence", json.optString("is_essence"));
				map.put("ctid", json.optString("ctid"));
				// Rows go to the list of the tab current at this moment.
				if(tagType == TAG_TYPE_DYNAMIC){
					dynamicThreadList.add(map);
				}else if(tagType == TAG_TYPE_ESSENCE){
					essenceThreadList.add(map);
				}else if(tagType == TAG_TYPE_TOP){
					topThreadList.add(map);
				}
			}
			// A new adapter is built on every refresh instead of updating the old one.
			if(tagType == TAG_TYPE_DYNAMIC){
				adapter = new CircleLabelAdapter(mContext, dynamicThreadList);
				listView.setAdapter(adapter);
			}else if(tagType == TAG_TYPE_ESSENCE){
				adapter = new CircleLabelAdapter(mContext, essenceThreadList);
				listView.setAdapter(adapter);
			}else if(tagType == TAG_TYPE_TOP){
				adapter = new CircleLabelAdapter(mContext, topThreadList);
				listView.setAdapter(adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	private void startThread(){
		// This starts a request only when no thread is recorded for the current tab. The handler
		// clears threadMap after every response, so another request can start after that.
		Thread thread = threadMap.get("circle_label_thread_list_" + tagType);
		if(thread == null){
			Thread circleLabelthread = new Thread(getCircleLabelListInfoRunnable);
			circleLabelthread.start();
			threadMap.put("circle_label_thread_list_" + tagType, circleLabelthread);
		}
	}
	
	/**
	 * <p>从缓存中取圈子信息</p>
	 * @param key
	 * @param isObject
	 * @return
	 */
	private Object getFromCache(String key,boolean isObject) {
		Object object = null;
		if(!isDynamic){
			startThread();
			isDynamic = true;
		}else if(!isEssence){
			startThread();
			isEssence = true;
		}else if(!isTop){
			startThread();
			isTop = true;
		}
		// Key is the circle id plus a suffix, e.g. "42_circle_label_info" for cid "42"; an absent
		// key yields the "" default.
		String CacheJsonString = this.appContext.getUserCacheSharedPreference().
				getString(cid + "_circle_label_info", "");
		// An empty cache returns null, which makes refreshView return without touching the views.
		if (StringUtil.isEmpty(CacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache","CacheJsonString is null");
			return object;
		}
		JSONObject cacheDataJSONObject = null;
		try {
			// A parse failure leaves cacheDataJSONObject null, so null is returned.
			cacheDataJSONObject = new JSONObject(CacheJsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (cacheDataJSONObject != null
				&& cacheDataJSONObject.length() != 0) {
			if (cacheDataJSONObject.has(key)) {
				// isObject picks between a JSONObject and a JSONArray under the key; a value of
				// the other type yields null.
				if(isObject){
					object = cacheDataJSONObject.optJSONObject(key);
				}else{
					object = cacheDataJSONObject.optJSONArray(key);
				}
			}
		}
		return object;
	}
	
	/**
	 * 更新缓存圈子列表信息
	 * 
	 * @param responseMap
	 * @return 是否成功
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		boolean flag = false;
		if ( responseMap == null || responseMap.isEmpty()) {
			return flag;
		}
		String circleLabelData = responseMap.get("obj_college");
		if (StringUtil.isEmpty(circleLabelData)) {
			Log.d(LOG_TAG + "updateCache", "circleLabelData is empty");
			return flag;
		}
		// The stored value is a new object holding only the current tab's key, so each store
		// replaces the whole cached value. getFromCache for another tab then returns null until
		// that tab's own response is stored.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("circle_label_thread_list_" + tagType, new JSONObject(circleLabelData));
		} catch (JSONException e1) {
			e1.printStackTrace();
			return flag;
		}
		try {
			String key = cid + "_circle_label_info";
			Log.d(LOG_TAG + "updateCache", String.format("%s : %s", key,jsonObject.toString()));
			// Only reached after obj_college parsed as JSON; true is returned only when this write
			// does not throw.
			appContext.getUserCacheSharedPreference().putString(key, jsonObject.toString());
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * 检查请求结果，在此函数中可处理一些请求类界面错误（比如token不合法等）
	 * @param responseMap
	 * @return
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		// Codes: "1" passes; "-1" and "9000" to "9002" show a toast and fail; "9003" to "9007"
		// fail silently.
		boolean bool = false;
		if (responseMap == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else {
			if(responseMap.containsKey("code")){
				String code = responseMap.get("code");
				switch (code) {
				case "-1":
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
					return bool;
				case "1":
					return true;
				case "9003":
					return bool;
				case "9004":
					return bool;
				case "9005":
					return bool;
				case "9006":
					return bool;
				case "9007":
					return bool;
				case "9000":
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					return bool;
				case "9001":
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					return bool;
				case "9002":
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					return bool;
				}
				// Any other code, e.g. "9999", calls breakToLogin and returns false.
				breakToLogin();
			}else{
				// A response without a "code" key is accepted.
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * 实现View.OnClickListener接口的函数，实现界面上控件点击事件
	 * @param v 触发点击事件的View对象
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_bar_return_ImageView:
			// 返回按钮
			this.finish();
			break;
		case R.id.listview_header_circle_label_dynamic_TextView:
			// The dynamic tab never requests here; it redisplays the in-memory list, which
			// refreshView filled at start or on a pull.
			tagType = TAG_TYPE_DYNAMIC;
			new Thread(updateViewRunnable).start();
			// Selected tab gets the accent color and the select background; the other two get grey
			// and the unselect background.
			dynamicTextView.setTextColor(Color.parseColor("#78CDEE"));
			essenceTextView.setTextColor(Color.parseColor("#A0A3A8"));
			topTextView.setTextColor(Color.parseColor("#A0A3A8"));
			dynamicTextView.setBackgroundResource(R.drawable.nav_text_select_bg);
			essenceTextView.setBackgroundResource(R.drawable.nav_text_unselect_bg);
			topTextView.setBackgroundResource(R.drawable.nav_text_unselect_bg);
			// 全部标签帖子标签
			break;
		case R.id.listview_header_circle_label_essence_TextView:
			tagType = TAG_TYPE_ESSENCE;
			// With no essence rows yet, a request thread starts directly, not through threadMap,
			// so repeated clicks can start several requests.
			if(essenceThreadList.size() == 0){
				new Thread(getCircleLabelListInfoRunnable).start();
			}
			else{
				new Thread(updateViewRunnable).start();
			}
			dynamicTextView.setTextColor(Color.parseColor("#A0A3A8"));
			essenceTextView.setTextColor(Color.parseColor("#78CDEE"));
			topTextView.setTextColor(Color.parseColor("#A0A3A8"));
			dynamicTextView.setBackgroundResource(R.drawable.nav_text_unselect_bg);
			essenceTextView.setBackgroundResource(R.drawable.nav_text_select_bg);
			topTextView.setBackgroundResource(R.drawable.nav_text_unselect_bg);
			// 标签精华帖子
			break;
		case R.id.listview_header_circle_label_top_TextView:
			tagType = TAG_TYPE_TOP;
			// Same rule as essence: fetch when the top list is empty, otherwise redisplay it.
			if(topThreadList.size() == 0){
				new Thread(getCircleLabelListInfoRunnable).start();
			}
			else{
				new Thread(updateViewRunnable).start();
			}
			dynamicTextView.setTextColor(Color.parseColor("#A0A3A8"));
			essenceTextView.setTextColor(Color.parseColor("#A0A3A8"));
			topTextView.setTextColor(Color.parseColor("#78CDEE"));
			dynamicTextView.setBackgroundResource(R.drawable.nav_text_unselect_bg);
			essenceTextView.setBackgroundResource(R.drawable.nav_text_unselect_bg);
			topTextView.setBackgroundResource(R.drawable.nav_text_select_bg);
			// 标签置顶帖子
			break;
		}
	}
	
}
