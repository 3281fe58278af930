/*
 * Shows a pull-to-refresh list of circle threads under a header slider of images, and the first
 * time the page is seen, a popup of recommended circles. Worker threads run the two runnables,
 * which call CircleInfoHttpLogic and post the response map to handler on the main thread. For
 * thread data, handler stores both JSON arrays in the user cache preference through updateCache,
 * then refreshView rebuilds the list and slider from that cache through getFromCache. threadMap
 * links these steps: getFromCache starts a fetch only when it has no entry. The slider advances on
 * a scheduled executor that onResume starts and onPause stops, posting each next page to
 * updateHandler.
 */
package com.prisano.lxm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CircleListActivity;
import com.prisano.lxm.activity.ThreadDetailsActivity;
import com.prisano.lxm.adapter.CircleHomeThreadAdapter;
import com.prisano.lxm.adapter.CommonSliderAdapter;
import com.prisano.lxm.adapter.PopupwindowCircleAdapter;
import com.prisano.lxm.logic.CircleInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子页面
 */
@SuppressLint("InflateParams")
public class CircleFragment extends BaseViewPagerFragment implements View.OnClickListener {

	/**
	 * Passed to setLogTag in onCreate and used as the prefix of every Log and println tag here.
	 */
	private static final String LOG_TAG = CircleFragment.class.getName() + ":";

	/**
	 * The first two are msg.what codes that pick the branch in handler; RECEIVER_INFO becomes the
	 * broadcast action string "9"; UPDATE_COMMENT_LIST equals the literal 0x0897 used as the
	 * request code in the item click listener.
	 */
	private final int GET_CIRCLE_THREAD_INFO = 0x0104, GET_CIRCLE_RECOMMEND_LABEL_INFO = 0x0106, RECEIVER_INFO = 0x0009, UPDATE_COMMENT_LIST = 0x0897;

	protected Context mContext = null;

	private PullToRefreshListView listView;

	/**
	 * Inner ListView of listView; it holds listViewHeaderView, so adapter positions count header
	 * rows.
	 */
	private ListView mListView;

	private View CircleFragmentView;

	private ViewPager viewPager;

	private LinearLayout linearTipLinearLayout;

	private Handler handler;

	private Runnable getCircleThreadInfoRunable, getCircleRecommendLabelInfoRunnable;

	/**
	 * list is replaced on each refreshView and indexed by click position minus two and by the
	 * position returned in onActivityResult; recommendLabelList backs the popup list.
	 */
	private List<Map<String, String>> list, recommendLabelList;

	/**
	 * Only the key "circle_home_thread_list" is used; while it has an entry, getFromCache starts
	 * no fetch, and handler clears the map after each successful thread response.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();

	private CircleHomeThreadAdapter adapter;

	private View PopupwindowCircleView;

	private ListView popupwindowCircleListView;

	private PopupWindow popupWindowCircle;

	/**
	 * Set once the popup is first shown, so later label responses only refresh its adapter.
	 */
	private boolean isPopupWindow = false;

	private PopupwindowCircleAdapter popupwindowCircleAdapter;

	private RelativeLayout popupWindowRelativeLayout;

	private TextView refreshTextView;

	private Button completeButton;

	private BroadcastReceiver globalReceiver;

	// 轮播图片
	private View listViewHeaderView;
	/**
	 * One indicator per slider entry, rebuilt by updateViewPager and indexed by page position in
	 * onPageSelected.
	 */
	private ImageView[] tipsImageView;
	private ScheduledExecutorService scheduled;
	private ViewPagerTask pagerTask;
	
	private int oldPage = 0;
	/**
	 * Volatile because ViewPagerTask reads it on the executor thread while the main thread writes
	 * it.
	 */
	private volatile int sliderCurrentPostion = 0;
	
	// 轮播数据源
	private List<Map<String, Object>> sliderList = new ArrayList<Map<String, Object>>();
	
	// 圈子首页经典新帖
	private ImageView newThreadImageView;
	
	public CircleFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initHandler must run before initView, which starts threads with the runnables
		// initHandler creates and reaches handler through those threads.
		CircleFragmentView = inflater.inflate(R.layout.fragment_circle, container, false);
		initHandler();
		initView();
		return CircleFragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println(LOG_TAG + " onResume");
		
		updateViewPager();
		// 继续执行轮播
		scheduled = Executors.newSingleThreadScheduledExecutor();
		pagerTask = new ViewPagerTask();
		// Delay and period in seconds are the slide count plus one, e.g. three slides advance
		// after 4 s and then every 4 s.
		scheduled.scheduleAtFixedRate(pagerTask, sliderList.size() + 1, sliderList.size() + 1, TimeUnit.SECONDS);
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println(LOG_TAG + " onPause");
		
		// 停止轮播
		if (scheduled != null) {
			// Positions are reset so the next ViewPagerTask counts from the first page again.
			scheduled.shutdownNow();
			oldPage = 0;
			sliderCurrentPostion = 0;
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registerReceiver call at the end of initView.
		getActivity().unregisterReceiver(globalReceiver);
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = getActivity();
		// Only results of the thread detail screen started from the item click match; with extras
		// position 3 and replies 12, list.get(3) gets "replies" = "12" and the adapter redraws.
		if (resultCode == Activity.RESULT_OK && requestCode == UPDATE_COMMENT_LIST) {
			int position = data.getExtras().getInt("position");
			int replies = data.getExtras().getInt("replies");
			list.get(position).put("replies", "" + replies);
			adapter.notifyDataSetChanged();
		}
	}

	private void initView() {
		listView = (PullToRefreshListView) CircleFragmentView.findViewById(R.id.fragment_circle_PullToRefreshListView);
		newThreadImageView = (ImageView) CircleFragmentView.findViewById(R.id.fragment_circle_new_thread_ImageView);
		newThreadImageView.setOnClickListener(this);
		
		// Inflated against listView for layout parameters but not attached; AbsListView params are
		// then set because the view becomes a list header.
		listViewHeaderView = getActivity().getLayoutInflater().inflate(R.layout.listview_header_circle, listView, false);
		listViewHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

		viewPager = (ViewPager) listViewHeaderView.findViewById(R.id.topic_slide_Viewpager);
		linearTipLinearLayout = (LinearLayout) listViewHeaderView.findViewById(R.id.topic_slide_tip_LinearLayout);

		mListView = listView.getRefreshableView();
		mListView.addHeaderView(listViewHeaderView);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ThreadDetailsActivity.class);
				// The first two rows are treated as headers, so position 2 maps to list index 0.
				intent.putExtra("ctid", list.get(position - 2).get("ctid"));
				intent.putExtra("keyboardState", "0");
				intent.putExtra("position", position - 2);
				startActivityForResult(intent, 0x0897);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull always starts a new fetch; storing the thread keeps getFromCache from
				// starting another while it runs.
				Thread thread = threadMap.get("circle_home_thread_list");
				thread = new Thread(getCircleThreadInfoRunable);
				thread.start();
				threadMap.put("circle_home_thread_list", thread);
			}
		});

		// 引导页相关弹窗
		PopupwindowCircleView = getActivity().getLayoutInflater().inflate(R.layout.item_popupwindow_circle, null, false);
		popupWindowRelativeLayout = (RelativeLayout) PopupwindowCircleView.findViewById(R.id.item_popupwindow_parent_RelativeLayout);
		popupWindowRelativeLayout.setOnClickListener(this);
		refreshTextView = (TextView) PopupwindowCircleView.findViewById(R.id.popupwindow_refresh_circle_TextView);
		refreshTextView.setOnClickListener(this);
		completeButton = (Button) PopupwindowCircleView.findViewById(R.id.popupwindow_complete_Button);
		completeButton.setOnClickListener(this);
		popupwindowCircleListView = (ListView) PopupwindowCircleView.findViewById(R.id.popupwindow_circle_ListView);

		// Full-screen, focusable and outside-touchable popup whose content is the guide view built
		// above.
		popupWindowCircle = new PopupWindow(getActivity());
		popupWindowCircle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindowCircle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindowCircle.setBackgroundDrawable(new BitmapDrawable()); // 设置背景图片
		popupWindowCircle.setFocusable(true); // 设置PopupWindow可获得焦点
		popupWindowCircle.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
		popupWindowCircle.setContentView(PopupwindowCircleView);

		// Shows cached threads at once; through getFromCache it also starts the first network
		// fetch.
		refreshView();

		// 判断此用户是否是第一次进入此界面
		if (appContext.getUserDataSharedPreference().getString("user_first_view_circle", "0").equals("0")) {
			Thread thread = new Thread(getCircleRecommendLabelInfoRunnable);
			thread.start();
		}

		// 注册广播接收者
		if (globalReceiver != null) {
			getActivity().unregisterReceiver(globalReceiver);
		}
		globalReceiver = new RefreshBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(RECEIVER_INFO + "");
		getActivity().registerReceiver(globalReceiver, filter);
	}

	/*
	* 处理各逻辑层的数据返回 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {

		// Created on the main thread inside onCreateView, so handleMessage runs there for the
		// messages the worker threads send.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
				// When the base class rejects the response, the refresh indicator is stopped and
				// the message dropped.
				if (!onHttpResponse(responseMap)) {
					if (listView.isRefreshing()) {
						listView.onRefreshComplete();
					}
					return;
				}
				String labelString;
				switch (msg.what) {
					case GET_CIRCLE_THREAD_INFO:
						// checkGetResult shows its own toast on failure, so nothing else is done
						// here.
						if (!checkGetResult(responseMap)) {
							;
						} else {
							// 放入缓存
							updateCache(responseMap);
							threadMap.put("circle_home_thread_list", Thread.currentThread());
							refreshView();
							// The map is cleared only after refreshView, whose getFromCache calls
							// find the entry above and start no new fetch. Clearing first would
							// make each successful response start another request.
							threadMap.clear();
						}
						if (listView.isRefreshing()) {
							listView.onRefreshComplete();
						}
						break;
					case GET_CIRCLE_RECOMMEND_LABEL_INFO:
						if (!checkGetResult(responseMap)) {
							; // 获取失败
						} else {
							// A JSON array string; each element becomes a map of six fields read
							// with optString, so missing fields become empty strings.
							labelString = responseMap.get("lst_college");
							if (StringUtil.isEmpty(labelString)) {
								Log.d(LOG_TAG + "get recommend label", "labelString is empty");
								// Leaves the switch without setting the first-view flag, so the
								// labels are fetched again next time initView runs.
								break;
							}
							try {
								JSONArray labelJsonArray = new JSONArray(labelString);
								recommendLabelList = new ArrayList<Map<String, String>>();
								JSONObject json;
								for (int i = 0; i < labelJsonArray.length(); i++) {
									json = labelJsonArray.getJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("group_name", json.optString("group_name"));
									map.put("is_join", json.optString("is_join"));
									map.put("joins", json.optString("joins"));
									map.put("is_hot", json.optString("is_hot"));
									map.put("group_logo", json.optString("group_logo"));
									map.put("cid", json.optString("cid"));
									recommendLabelList.add(map);
								}
								popupwindowCircleAdapter = new PopupwindowCircleAdapter(mContext, recommendLabelList);
								popupwindowCircleListView.setAdapter(popupwindowCircleAdapter);

								// Shows the popup only once per fragment instance, sliding it in
								// from the bottom.
								if (!isPopupWindow) {
									popupWindowRelativeLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
									popupWindowCircle.showAtLocation(CircleFragmentView, Gravity.BOTTOM, 0, 0);
									isPopupWindow = true;
								}
								// 记录该用户已经进入此界面
								appContext.getUserDataSharedPreference().putString("user_first_view_circle", "1");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						break;
					default:
						break;
				}
			}
		};
		// 圈子页面信息数据
		getCircleThreadInfoRunable = new Runnable() {

			@Override
			public void run() {
				// Runs on a worker thread; the response map, possibly null, reaches handler as
				// msg.obj.
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				Map<String, String> responseMap = circleInfoHttpLogic.getCircleHomeInfo(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey());
				Message msg = new Message();
				msg.what = GET_CIRCLE_THREAD_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
		// 推荐圈子数据
		getCircleRecommendLabelInfoRunnable = new Runnable() {

			@Override
			public void run() {
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				Map<String, String> responseMap = circleInfoHttpLogic.getRecommendLabelInfo(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey());
				Message msg = new Message();
				msg.what = GET_CIRCLE_RECOMMEND_LABEL_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
	}

	/*
	* 刷新页面数据 */
	private void refreshView() {
		// With nothing cached, the previous adapter and slider stay as they are.
		JSONArray circleHomeThreadData = (JSONArray) getFromCache("circle_home_thread_list", false);
		if (circleHomeThreadData == null) {
			Log.d(LOG_TAG + "refreshView", "circleHomeThreadData is null");
			return;
		}

		// A new list and adapter replace the old ones, so row positions always match the cached
		// array order.
		list = new ArrayList<Map<String, String>>();
		try {
			JSONObject json;
			for (int i = 0; i < circleHomeThreadData.length(); i++) {
				json = circleHomeThreadData.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("summary", json.optString("summary"));
				map.put("uid", json.optString("uid"));
				map.put("sex", json.optString("sex"));
				map.put("username", json.optString("username"));
				map.put("update_time", json.optString("update_time"));
				map.put("replies", json.optString("replies"));
				map.put("is_like", json.optString("is_like"));
				map.put("likes", json.optString("likes"));
				map.put("user_group_logo", json.optString("user_group_logo"));
				map.put("lst_image", json.optString("lst_image"));
				map.put("avatar", json.optString("avatar"));
				map.put("ctid", json.optString("ctid"));
				map.put("title", json.optString("title"));
				map.put("cid", json.optString("cid"));
				map.put("group_logo", json.optString("group_logo"));
				map.put("group_name", json.optString("group_name"));
				list.add(map);
			}
			adapter = new CircleHomeThreadAdapter(mContext, list);
			listView.setAdapter(adapter);

			// The thread entry already exists at this point, so this second getFromCache call
			// starts no fetch.
			JSONArray circleHomePagerData = (JSONArray) getFromCache("circle_home_pager_list", false);
			if (circleHomePagerData == null) {
				Log.d(LOG_TAG + "refreshView", "circleHomePagerData is null");
				return;
			}
			
			// 服务器返回轮播图片
			if (circleHomePagerData.length() == 0) {
				Log.d(LOG_TAG + "refreshView", "Size of pagerData if 0");
				return;
			}
			sliderList = new ArrayList<Map<String, Object>>();
			JSONObject jsonObject;
			for (int i = 0; i < circleHomePagerData.length(); i++) {
				jsonObject = circleHomePagerData.getJSONObject(i);
				Map<String, Object> map = new HashMap<String, Object>();
				
				map.put("atid", jsonObject.optString("atid"));
				map.put("title", jsonObject.optString("title"));
				map.put("go_type", jsonObject.optString("go_type"));
				map.put("type", jsonObject.optString("type"));
				map.put("photo", jsonObject.optString("photo"));
				map.put("image", jsonObject.optString("image"));
				map.put("sub_title", jsonObject.optString("sub_title"));
				
				map.put("jump_type", jsonObject.optString("jump_type"));
				map.put("params", jsonObject.optString("params"));
				sliderList.add(map);
			}
			
			updateViewPager();
			
			// 重新轮播
			if (scheduled != null && !scheduled.isShutdown()) {
				scheduled.shutdownNow();
				oldPage = 0;
				sliderCurrentPostion = 0;
				
				scheduled = Executors.newSingleThreadScheduledExecutor();
				pagerTask = new ViewPagerTask();
				scheduled.scheduleAtFixedRate(pagerTask, sliderList.size() + 1, sliderList.size() + 1, TimeUnit.SECONDS);
			}
			
			// Replaced on each refresh; keeps sliderCurrentPostion in step with manual swipes so
			// auto-advance continues from the shown page.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					tipsImageView[oldPage].setImageResource(R.drawable.page);
					tipsImageView[position].setImageResource(R.drawable.page_new);
					oldPage = position;
					sliderCurrentPostion = position;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	* 从缓存中取出圈子首页内容 */
	private Object getFromCache(String key, boolean isObject) {
		// Returns a JSONObject or JSONArray by isObject, or null when the cache is empty,
		// unparsable or lacks the key, or when the value is of the other type.
		Object result = null;
		Thread thread = threadMap.get("circle_home_thread_list");

		// Side effect: with no entry in threadMap, a thread fetch starts and is recorded.
		if (thread == null) {
			thread = new Thread(getCircleThreadInfoRunable);
			thread.start();
			threadMap.put("circle_home_thread_list", thread);
		}
		// The cached object holds both "circle_home_thread_list" and "circle_home_pager_list",
		// written by updateCache.
		String cacheJsonString = appContext.getUserCacheSharedPreference().getString("circle_home_thread_info", "");
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(cacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (cacheDataJSONObject != null && cacheDataJSONObject.length() != 0) {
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
	 * 把从网上获取的圈子首页数据放入缓存
	 */
	private boolean updateCache(Map<String, String> map) {
		// Returns true only when both strings are present, parse as JSON arrays and the write
		// succeeds; otherwise the old cache is left in place.
		boolean isHaveData = false;

		if (map == null) {
			;
		} else if (map.isEmpty()) {
			;
		} else {
			// Both the advertisement and thread strings are required; if either is empty nothing
			// is written.
			String circleHomePagerData = map.get("lst_common_advertisement");
			if (StringUtil.isEmpty(circleHomePagerData)) {
				Log.d(LOG_TAG + "updateCache", "circleHomePagerData is empty");
			} else {
				String circleHomeThreadData = map.get("lst_college_thread");
				if (StringUtil.isEmpty(circleHomeThreadData)) {
					Log.d(LOG_TAG + "updateCache", "circleHomeThreadData is empty");
				} else {
					JSONObject circleHomeJSONObject = new JSONObject();
					try {
						JSONArray threadArray = new JSONArray(circleHomeThreadData);
						circleHomeJSONObject.put("circle_home_thread_list", threadArray);
						JSONArray pagerArray = new JSONArray(circleHomePagerData);
						circleHomeJSONObject.put("circle_home_pager_list", pagerArray);
					} catch (JSONException e1) {
						e1.printStackTrace();
						return isHaveData;
					}
					try {
						String key = "circle_home_thread_info";
						Log.d(LOG_TAG + "updateCache", String.format("%s : %s", key, circleHomeJSONObject.toString()));
						appContext.getUserCacheSharedPreference().putString(key, circleHomeJSONObject.toString());
						isHaveData = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}
		return isHaveData;
	}

	/* 验证返回结果状态 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		// 若响应结果为空
		if (responseMap == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else if (responseMap.containsKey("code")) {
			String code = responseMap.get("code");
			switch (code) {
				case "1":
					return true;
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
				case "9004":
				case "9005":
				case "9006":
				case "9007":
					break;
				default:
					// 未知状态码，返回登录
					breakToLogin();
					break;
			}
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds the indicator row and the slider adapter from the current sliderList; with an empty
	 * list both are left empty.
	 */
	private void updateViewPager() {
		// 去除原有轮播图片指示
		linearTipLinearLayout.removeAllViews();
		tipsImageView = new ImageView[sliderList.size()];
		// 生成新轮播图片指示
		for (int i = 0; i < sliderList.size(); i++) {
			// Sizes and margins are in pixels; the first indicator starts highlighted to match
			// page 0.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
			layoutParams.setMargins(10, 0, 10, 0);
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(layoutParams);
			tipsImageView[i] = imageView;
			if (i == 0) {
				imageView.setImageResource(R.drawable.page_new);
			} else {
				imageView.setImageResource(R.drawable.page);
			}
			linearTipLinearLayout.addView(imageView);
		}
		// 设置首页轮播
		viewPager.setAdapter(new CommonSliderAdapter(mContext, sliderList));
	}

	/*
	 * 新帖、刷新及完成按钮的点击事件
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// The new-thread image opens the circle list, refresh refetches recommended labels, and
		// complete closes the popup.
		switch (v.getId()) {
			case R.id.fragment_circle_new_thread_ImageView:
				Intent intent = new Intent(mContext, CircleListActivity.class);
				startActivity(intent);
				break;
			case R.id.popupwindow_refresh_circle_TextView: // 刷新
				// The response only rebuilds the popup adapter, since isPopupWindow is already
				// true.
				Thread thread = new Thread(getCircleRecommendLabelInfoRunnable);
				thread.start();
				break;
			case R.id.popupwindow_complete_Button:
				// isPopupWindow stays true, so the popup is not shown again by later responses.
				popupWindowCircle.dismiss();
				popupWindowRelativeLayout.clearAnimation();
				break;
		}
	}

	/*
	* 刷新本界面发送的广播处理类 */
	private class RefreshBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

		}
	}

	// 轮播图片任务
	private class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			// Wraps to the first slide, e.g. with three slides position 2 gives (2 + 1) % 3 = 0.
			int nextPosition = (sliderCurrentPostion + 1) % sliderList.size();
			// The ViewPager and the position are changed only from updateHandler, on the main
			// thread, not from the executor thread.
			updateHandler.obtainMessage(0, nextPosition, 0).sendToTarget();
		}
	}

	/**
	 * Receives the next index in arg1 from ViewPagerTask and runs on the thread where this
	 * fragment is created.
	 */
	private Handler updateHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			sliderCurrentPostion = msg.arg1;
			viewPager.setCurrentItem(sliderCurrentPostion);
		}
	};
}
