/*
 * Shows a discovery screen inside a view pager tab: an image slider with page dots, a grid of
 * circles, one portal info row, recommended threads and recommended groups, plus an unread-message
 * badge in the title bar. refreshView draws every section from one JSON string kept in the user
 * cache preferences, and getFromCache starts a background request through
 * getDiscoveryDetailsInfoRunnable whenever threadMap holds no request thread. The runnable posts
 * the response to handler, which checks it, rewrites the cache with updateCache and calls
 * refreshView again. initThread must run before initView, because initView ends with refreshView,
 * which needs both the runnable and the handler. A broadcast receiver and onResume keep the badge
 * in step with the application's red-dot flags.
 */
package com.prisano.lxm.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.lanmenex.library.widget.MultiLineGridView;
import com.lanmenex.library.widget.MultiLineListView;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CircleDetailsActivity;
import com.prisano.lxm.activity.CircleGroupThreadListActivity;
import com.prisano.lxm.activity.CircleListActivity;
import com.prisano.lxm.activity.ForumHotListActivity;
import com.prisano.lxm.activity.PortalArticleActivity;
import com.prisano.lxm.activity.ThreadDetailsActivity;
import com.prisano.lxm.activity.UserInstantMessageListActivity;
import com.prisano.lxm.adapter.CommonSliderAdapter;
import com.prisano.lxm.adapter.DiscoveryCircleAdapter;
import com.prisano.lxm.adapter.DiscoveryPortalInfoAdapter;
import com.prisano.lxm.adapter.DiscoveryRecommendGroupAdapter;
import com.prisano.lxm.adapter.DiscoveryRecommendThreadAdapter;
import com.prisano.lxm.logic.DiscoveryHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick handles the retry, title bar and more-hot
 * buttons; item clicks and the more-circles link use their own listeners.
 */
public class DiscoveryFragment extends BaseViewPagerFragment implements View.OnClickListener {
	
	/**
	 * getClass() inside this anonymous class returns a name like
	 * "com.prisano.lxm.fragment.DiscoveryFragment$1". Cutting at the last '$' gives
	 * "com.prisano.lxm.fragment.DiscoveryFragment", and ":" is appended, so the tag follows the
	 * class name without a literal.
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	
	private View discoveryView = null;
	protected Context mContext = null;
	/**
	 * Set by setUserVisibleHint; lazyLoad needs both this and isPrepared before it refreshes.
	 */
	private boolean isVisible;
	/**
	 * Becomes true once onCreateView has inflated discoveryView and is never reset here.
	 */
	private boolean isPrepared;
	

	private ViewPager viewPager;
	private LinearLayout linearTipLinearLayout;
	/**
	 * Holds one dot per slider page and is rebuilt by refreshView; the page change listener
	 * indexes it by page position, so its length must match the adapter's page count.
	 */
	private ImageView[] tipsImageView;
	private ImageView privateChatImageView;
	private MultiLineGridView circleGridView;
	private ImageView portalInfoImageView;
	private MultiLineListView portalInfoMultiLineListView;
	private MultiLineGridView recommendTeamMultiLineGridView;
	private MultiLineListView recommendTopicMultiLineListView;
	private TextView moreThreadTextView;
	private TextView moreCircleTextView;
	/**
	 * Held so that initView can unregister an older instance and onDestroy can unregister the
	 * current one.
	 */
	private BroadcastReceiver globalRedDotReceiver;
	private PullToRefreshScrollView pullToRefreshScrollView;
	private ScrollView scrollView;
	private TextView moreHotGroupTextView;
	private TextView moreHotThreadTextView;
	private RelativeLayout hotRelativeLayout;
	private RelativeLayout userIMHotRelativeLayout;
	private TextView userIMCountTextView;
	
	private RelativeLayout noNetWorkRelativeLayout;
	private ImageView noNetworkImageView;
	
	/**
	 * Rebuilt from the cache on each refreshView; the item click listeners read ids from these
	 * lists by adapter position, so each list must hold exactly the rows given to its adapter.
	 */
	private List<Map<String,String>> circleList;
	private List<Map<String,String>> recommendThreadList;
	private List<Map<String,String>> recommendGroupList;
	
	private DiscoveryCircleAdapter circleAdapter;
	private DiscoveryPortalInfoAdapter portalInfoAdapter;
	private DiscoveryRecommendGroupAdapter recommendGroupAdapter;
	private DiscoveryRecommendThreadAdapter recommendThreadAdapter;
	
	/**
	 * Created in initThread on the thread running onCreateView, so messages sent from the request
	 * thread are handled on that thread.
	 */
	private Handler handler;
	
	//本Map集合存储的是进行读取缓存操作时的各个线程，根据键进行线程调用，避免getFromCache函数中产生不必要的线程
	private Map<String,Thread> threadMap = new HashMap<String,Thread>();
	/**
	 * Fetches discovery data from the server on a new thread; getFromCache, pull-down refresh and
	 * the no-network retry all start it.
	 */
	private Runnable getDiscoveryDetailsInfoRunnable;
	
	/**
	 * Sent as the hot_type extra to ForumHotListActivity: 0 for threads and 1 for groups.
	 */
	private final int TYPE_HOT_THREAD = 0;
	private final int TYPE_HOT_GROUP = 1;
	private final int RADIO_LEFT_INFO = 0;
	private final int RADIO_CENTER_INFO = 1;
	private final int RADIO_RIGHT_INFO = 2;
	/**
	 * Message.what for a discovery data response; the runnable sets it and handleMessage switches
	 * on it.
	 */
	private final int GET_DISCOVERY_INFO = 774;
	
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);  
		mContext = getActivity();    // 获取可在其它方法中使用的context对象  
		setLogTag(LOG_TAG);
		
		
	}  

	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
			Bundle savedInstanceState) { 
		//参数container-->需要被直接嵌入到目标布局中去的控件父容器，第三个参数attachToRoot-->是否需要附着到父容器中
		discoveryView = inflater.inflate(R.layout.fragment_discovery, container, false);
		//表示视图已初始化，懒加载时据此判断discoveryView是否可用
		isPrepared = true;
		// initThread comes first because initView calls refreshView, whose first getFromCache may
		// start getDiscoveryDetailsInfoRunnable, and that runnable posts to handler.
		initThread();
		initView();
		// When the page is already visible this refreshes a second time, since initView has just
		// done so.
		lazyLoad();
		
		return discoveryView;
	}  
	
	@Override
	public void onResume() {
		super.onResume();
		// Resyncs the title bar badge with the red-dot flags, which may have changed while another
		// screen was in front.
		updateRedDot();
	}
	
	
	@Override
	public void onDestroy() {
		// This unregisters the receiver from the latest initView; initView unregisters the
		// previous one before it registers a new one.
		getActivity().unregisterReceiver(globalRedDotReceiver);
		super.onDestroy();
	}
	
	 @Override
	 public void setUserVisibleHint(boolean isVisibleToUser) {
		 super.setUserVisibleHint(isVisibleToUser);
		 // 相当于onResume
		 if (getUserVisibleHint()) {
			 	// isVisible is set before onVisible runs, so the lazyLoad it may call sees the new
			 	// state.
			 	isVisible = true;
			 	onVisible();
		 } else {
			    isVisible = false;
			    onInvisible();
		 }
	 }
	 
	 /**
	  * Called from setUserVisibleHint each time the page becomes visible; reloads are throttled by
	  * a timestamp kept in the app cache preferences.
	  */
	 protected void onVisible(){
		 //visibleTime is current time
		 Log.d(LOG_TAG+"onVisible", "Run onVisible");
		 // A reload happens only when more than 30000 ms have passed since the stored
		 // discovery_refresh_time. For example, a stored 100000 and a current 125000 give 25000,
		 // so nothing reloads. With no stored time the default 0 makes the first visible moment
		 // reload.
		 long visibleTime = System.currentTimeMillis();
		 //判断是否达到最短的刷新时间间隔
		 if((visibleTime - appContext.getAppCacheSharedPreference().getLong("discovery_refresh_time", 0)) > 30000 ) {
			 // The timestamp below is stored even when lazyLoad returns early because the view is
			 // not inflated yet, so the next reload is allowed only after another 30 seconds.
			 lazyLoad();
			 //更新刷新的时间戳
			 appContext.getAppCacheSharedPreference().putLong("discovery_refresh_time", visibleTime);
		 }
		 else {
			 Log.d(LOG_TAG+"onVisible", "invisible time");
		 }
	 };
	 protected void onInvisible() {};
	 
	 //惰性加载方法，视图已初始化且可见时根据缓存刷新发现界面
	 protected void lazyLoad(){
		 // setUserVisibleHint can run before onCreateView, so isPrepared keeps this from touching
		 // views that do not exist yet.
		 if(!isPrepared || !isVisible) {
			//不能初始化数据 
			 return;
		 }
		 refreshView();
	 }
	
	
	/**
	 * Binds every view, wires the listeners, shows the single portal info row, replaces the
	 * red-dot receiver and draws whatever is cached. It runs once per onCreateView, so a recreated
	 * view gets fresh listeners and a fresh receiver.
	 */
	private void initView() {
		viewPager = (ViewPager) discoveryView.findViewById(R.id.discovery_slide_Viewpager);
		linearTipLinearLayout = (LinearLayout) discoveryView.findViewById(R.id.discovery_slide_tip_LinearLayout);
		privateChatImageView = (ImageView) discoveryView.findViewById(R.id.title_bar_channel_ImageView);
		circleGridView = (MultiLineGridView) discoveryView.findViewById(R.id.discovery_magic_school_MultiLineGridView);
		portalInfoImageView = (ImageView) discoveryView.findViewById(R.id.discovery_official_info_ImageView);
		portalInfoMultiLineListView = (MultiLineListView) discoveryView.findViewById(R.id.discovery_official_info_MultiLineListView);
		recommendTeamMultiLineGridView = (MultiLineGridView) discoveryView.findViewById(R.id.dicovery_recommend_team_MultiLineGridView);
		recommendTopicMultiLineListView = (MultiLineListView) discoveryView.findViewById(R.id.discovery_recommend_topic_MultiLineListView);
		moreThreadTextView = (TextView) discoveryView.findViewById(R.id.discovery_more_recommend_topic_TextView);
		moreCircleTextView = (TextView) discoveryView.findViewById(R.id.discovery_more_circle_TextView);
		noNetworkImageView = (ImageView) discoveryView.findViewById(R.id.common_no_network_ImageView);
		noNetWorkRelativeLayout = (RelativeLayout) discoveryView.findViewById(R.id.common_no_network_RelativeLayout);
		
		pullToRefreshScrollView = (PullToRefreshScrollView) discoveryView.findViewById(R.id.discovery_ScrollView);
		// getRefreshableView returns the inner ScrollView that actually scrolls the content.
		scrollView = pullToRefreshScrollView.getRefreshableView();
		//将焦点交给标题栏图标
		scrollView.requestChildFocus(privateChatImageView, null);
		
		pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// The listener can fire while the widget is not in the refreshing state; the else
				// branch then only closes the indicator.
				if (pullToRefreshScrollView.isRefreshing()) {
					String label = DateUtils.formatDateTime(
							mContext, System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);

					// Update the LastUpdatedLabel
					refreshView.getLoadingLayoutProxy()
							.setLastUpdatedLabel(label);
					
					// Only a pull from the header starts a request. The thread is recorded so that
					// getFromCache, when refreshView calls it, does not start a second request
					// while this one runs.
					if(pullToRefreshScrollView.isHeaderShown()) {
						Log.d("onRefresh", "pull down");
						Thread thread = new Thread(getDiscoveryDetailsInfoRunnable);
						thread.start();
						//记录正在执行的请求线程
						threadMap.put("circle_dateils", thread);
					}

				} else {
					pullToRefreshScrollView.onRefreshComplete();
				}
				
			}

		});
		
		moreHotGroupTextView = (TextView) discoveryView.findViewById(R.id.discovery_more_group_TextView);
		moreHotThreadTextView = (TextView) discoveryView.findViewById(R.id.discovery_more_thread_TextView);
		hotRelativeLayout = (RelativeLayout) discoveryView.findViewById(R.id.title_bar_hot_RelativeLayout);
		userIMHotRelativeLayout = (RelativeLayout) discoveryView.findViewById(R.id.title_IM_count_RelativeLayout);
		userIMCountTextView = (TextView) discoveryView.findViewById(R.id.title_IM_count_TextView);
		
		//查看更多的活跃圈子
		moreCircleTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(mContext, CircleListActivity.class);
				startActivity(intent);
			}
		});
		
		//进行圈子详情查看
		circleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, CircleDetailsActivity.class);
				// The position indexes circleList, which holds only the non-empty circle objects
				// that refreshView also gave the adapter.
				intent.putExtra("cid", circleList.get(position).get("cid"));
				startActivity(intent);
			}
		});
		
		//进行平台资讯查看
		portalInfoMultiLineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// No extra is passed, so the article screen opens the same way for any row.
				Intent intent = new Intent(mContext, PortalArticleActivity.class);
				startActivity(intent);
			}
		});
		
		//进入推荐小组
		recommendTeamMultiLineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, CircleGroupThreadListActivity.class);
				// The cgid comes from recommendGroupList at the clicked position; the thread list
				// below reads cgtid the same way.
				intent.putExtra("cgid", recommendGroupList.get(position).get("cgid"));
				startActivity(intent);
			}
		});
		
		//进入推荐话题
		recommendTopicMultiLineListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ThreadDetailsActivity.class);
				intent.putExtra("cgtid", recommendThreadList.get(position).get("cgtid"));
				startActivity(intent);
			}
		});
		
		//注册监听事件
		noNetWorkRelativeLayout.setOnClickListener(this);
		// The no-network layout and its image both go to the same retry branch in onClick.
		noNetworkImageView.setOnClickListener(this);
		hotRelativeLayout.setOnClickListener(this);
		privateChatImageView.setOnClickListener(this);
		moreThreadTextView.setOnClickListener(this); 
		moreHotGroupTextView.setOnClickListener(this);
		moreHotThreadTextView.setOnClickListener(this);
		
		// Type 0 gives the adapter a one-row list of empty maps.
		setOfficialInfo(0);
		
		// Unregistering first keeps a single receiver registered when the view is created again
		// for the same fragment.
		if (globalRedDotReceiver != null) {
			getActivity().unregisterReceiver(globalRedDotReceiver);
		}
		globalRedDotReceiver = new GlobalRedDotBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("global.receiver.red_dot");
		getActivity().registerReceiver(globalRedDotReceiver, filter);
		
		//刷新整个发现界面
		refreshView();
	}
	
	/**
	 * The lint suppression covers the anonymous Handler, which holds a reference to this fragment.
	 */
	@SuppressLint("HandlerLeak")
	private void initThread() {
		// new Handler() binds to the Looper of the calling thread, here the thread running
		// onCreateView, so the view updates in handleMessage run on that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				// The cast assumes that every message carries the response map set by
				// getDiscoveryDetailsInfoRunnable.
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG+"handleMessage", "responseMap"+responseMap);
				// onHttpResponse is inherited. When it returns false, the refresh indicator is
				// closed, the no-network banner is shown and the message is dropped.
				if (!onHttpResponse(responseMap)) {
					if (pullToRefreshScrollView.isRefreshing()) {
						pullToRefreshScrollView.onRefreshComplete();
					}
					//请求失败时显示无网络提示
					noNetWorkRelativeLayout.setVisibility(View.VISIBLE);
					return;
				}
				switch (msg.what) {
					case GET_DISCOVERY_INFO:	
						// checkGetResult shows its own toast or redirects to login on failure. On
						// success the cache is replaced before the view is redrawn, because
						// refreshView reads only the cache.
						if (checkGetResult(responseMap)) {
							
							// 刷新缓存中的数据
							updateCache(responseMap);
							// Storing a thread under circle_dateils makes the getFromCache calls
							// inside refreshView see a request in progress, so they start no
							// other; clearing the map afterwards lets a later getFromCache start a
							// fresh request.
							threadMap.put("circle_dateils", Thread.currentThread());
							// 根据缓存数据刷新界面
							refreshView();
							// 完成处理后，清空所有线程Map
							threadMap.clear();
							// 关闭下拉刷新
							if (pullToRefreshScrollView.isRefreshing()) {
								pullToRefreshScrollView.onRefreshComplete();
							}
							
						} else {
							if (pullToRefreshScrollView.isRefreshing()) {
								pullToRefreshScrollView.onRefreshComplete();
							}
						}
						// This runs for any response that passed onHttpResponse, whether the check
						// succeeded or not, so such a response hides the no-network banner.
						if (noNetWorkRelativeLayout.getVisibility() == View.VISIBLE) {
							noNetWorkRelativeLayout.setVisibility(View.GONE);
						}
						break;
				}
			}
		};

		getDiscoveryDetailsInfoRunnable = new Runnable() {
			// 向后台请求发现界面数据
			public void run() {
				// Runs off the main thread; the uid and login key are read from the application
				// context when the request starts.
				DiscoveryHttpLogic discoveryHttpLogic = new DiscoveryHttpLogic();
				Map<String, String> responseMap = discoveryHttpLogic.getDiscoveryDetailsInfo(appContext.getUser_2().getUid(), 
						appContext.getUser_2().getLoginkey());

				//注意：此处无需判断结果，网络访问结果校验在Handler的回调中进行
				Message message = new Message();
				//和Handler的回调函数中msg.what对应
				message.what = GET_DISCOVERY_INFO;
				message.obj = responseMap;
				handler.sendMessage(message);
			}
		};
	}
	
	/**
	 * 根据缓存数据刷新发现界面的内容
	 */
	private void refreshView() {
		// 无网络情况下也能从缓存获取数据
		JSONArray pagerData = (JSONArray)getFromCache("cache_discovery_pager_list",false);
		// The slider section stands alone; a missing or empty array leaves the previous pager and
		// dots as they were.
		if (pagerData == null) {
			Log.d(LOG_TAG+"refreshView", "pagerData is null");
		}else if (pagerData.length() == 0){
			Log.d(LOG_TAG+"refreshView", "Size of pagerData if 0");
		}
		else{
			List<Map<String, Object>> sliderList = new ArrayList<Map<String, Object>>();
			// Old dots are removed before new ones are added, so the dot count matches the new
			// page count.
			linearTipLinearLayout.removeAllViews();
			try {
				// getJSONObject throws JSONException when an entry is not an object. The catch
				// then abandons the whole slider update after the dots were already removed,
				// leaving the old adapter in place.
				for(int i = 0; i< pagerData.length(); i++){
					JSONObject json = pagerData.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();		
					// optString yields an empty string for a missing field, so every slide map has
					// all nine keys.
					map.put("atid", json.optString("atid"));
					map.put("title", json.optString("title"));
					map.put("go_type", json.optString("go_type"));
					map.put("type", json.optString("type"));
					map.put("photo", json.optString("photo"));
					map.put("image", json.optString("image"));
					map.put("sub_title", json.optString("sub_title"));
					map.put("jump_type", json.optString("jump_type"));
					map.put("params", json.optString("params"));
					
					sliderList.add(map);
				}
				
				//小圆点的显示
				int length = sliderList.size(); 
				
				// For example, three slides give three 15x15 dots with a 10-pixel margin on each
				// side; the first is drawn with page_new and the rest with page.
				tipsImageView = new ImageView[length]; 
				for (int i = 0; i < sliderList.size(); i++) { 			
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);  
					params.setMargins(10, 0, 10, 0);	
					ImageView imageView = new ImageView(mContext);  
					imageView.setLayoutParams(params);  
					tipsImageView[i] = imageView; 
					if (i == 0)							
						imageView.setImageResource(R.drawable.page_new); 								
					else 
						imageView.setImageResource(R.drawable.page);  				
					linearTipLinearLayout.addView(imageView);		
				} 
				
				
				viewPager.setAdapter(new CommonSliderAdapter(mContext, sliderList));
				
				// A new listener is created with each adapter, so its tracked position restarts at
				// 0 together with the first dot's highlight.
				viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					//记录当前的滑动页面     默认为0 表示第一个图片   
					private int sliderCurrentPostion = 0;	
					// Moves the highlight: selecting page 2 from page 0 sets dot 0 back to page
					// and dot 2 to page_new.
					@Override
					public void onPageSelected(int position) { 						
						// 设置背景 
						tipsImageView[sliderCurrentPostion].setImageResource(R.drawable.page); //前一张
						sliderCurrentPostion = position;	
						tipsImageView[position].setImageResource(R.drawable.page_new);   //后一张
						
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
			
			// The thread and group sections are nested inside this else, so when the circle array
			// is missing neither of them is redrawn.
			JSONArray circleData = (JSONArray) getFromCache("cache_discovery_circle_list", false);
			if (circleData == null) {
				Log.d(LOG_TAG+"refreshView", "circleData is null");
			} else {
				circleList = new ArrayList<Map<String, String>>();
				for(int i = 0; i<circleData.length(); i++){
					JSONObject obj = circleData.optJSONObject(i);
					// Null or empty entries are skipped so that list positions line up with what
					// the adapter shows.
					if (obj == null || obj.length() == 0) {
						continue;
					}
					Map<String, String> map = new HashMap<String, String>();
					// Each field defaults to an empty string, so every circle map holds all nine
					// keys.
					map.put("update_time", obj.optString("update_time", ""));
					map.put("threads", obj.optString("threads", ""));
					map.put("folllows", obj.optString("folllows", ""));
					map.put("circle_logo", obj.optString("circle_logo", ""));
					map.put("posts", obj.optString("posts", ""));
					map.put("circle_name", obj.optString("circle_name", ""));
					map.put("cid", obj.optString("cid", ""));
					map.put("groups", obj.optString("groups", ""));
					map.put("introduction", obj.optString("introduction", ""));
					
					circleList.add(map);
				}
				circleAdapter = new DiscoveryCircleAdapter(mContext, circleList);
				circleGridView.setAdapter(circleAdapter);
				circleGridView.setHaveScrollbar(false); // 去除 UI 效果  不显示滚动条
				
				JSONArray recommendThreadData = (JSONArray) getFromCache("cache_discovery_recommend_thread_list", false);
				if (recommendThreadData == null) {
					Log.d(LOG_TAG+"refreshView", "recommendThreadData is null");
				} else {
					recommendThreadList = new ArrayList<Map<String, String>>();
					for(int i = 0;i< recommendThreadData.length();i++){
						JSONObject obj = recommendThreadData.optJSONObject(i);
						if (obj == null || obj.length() == 0) {
							continue;
						}
						Map<String, String> map = new HashMap<String, String>();
						map.put("cgtid", obj.optString("cgtid", ""));
						map.put("title", obj.optString("title", ""));
						map.put("replies", obj.optString("replies", ""));
						map.put("summary", obj.optString("summary", ""));
						map.put("likes", obj.optString("likes", ""));
						recommendThreadList.add(map);
					}
					recommendThreadAdapter = new DiscoveryRecommendThreadAdapter(mContext, recommendThreadList);
					recommendTopicMultiLineListView.setAdapter(recommendThreadAdapter);
					
					JSONArray recommendGroupData = (JSONArray) getFromCache("cache_discovery_recommend_group_list", false);
					if (recommendGroupData == null) {
						Log.d(LOG_TAG+"refreshView", "recommendGroupData is null");
					} else {
						recommendGroupList = new ArrayList<Map<String, String>>();
						for(int i = 0; i<recommendGroupData.length(); i++){
							JSONObject obj = recommendGroupData.optJSONObject(i);
							if (obj == null || obj.length() == 0) {
								continue;
							}
							Map<String, String> map = new HashMap<String, String>();
							map.put("group_name", obj.optString("group_name", ""));
							map.put("cgid", obj.optString("cgid", ""));
							map.put("group_logo", obj.optString("group_logo", ""));
							map.put("introduction", obj.optString("introduction", ""));
							
							recommendGroupList.add(map);
						}
						recommendGroupAdapter = new DiscoveryRecommendGroupAdapter(mContext, recommendGroupList);
						recommendTeamMultiLineGridView.setAdapter(recommendGroupAdapter);
						recommendTeamMultiLineGridView.setHaveScrollbar(false); // 去除 UI 效果  不显示滚动条
					}
				}
							
			}
			
		
			
	}
	
	/**
	 * 读取的缓存
	 * @param key the cache key
	 * @param isObject 是否为JSONObject
	 * @return 缓存中的JSONObject或JSONArray，没有则为null
	 */
	private Object getFromCache(String key ,boolean isObject) {
		
		// The side effect comes first: when no request thread is recorded, a network request
		// starts before the cache is read. The caller gets the current cached data now, and
		// handleMessage redraws later.
		Object result = null;
		
		//如果没有正在进行的请求线程，则创建新线程从网络获取数据
		Thread thread = threadMap.get("circle_dateils");
		if (thread == null) {
			Thread newThread = new Thread(getDiscoveryDetailsInfoRunnable);
			newThread.start();
			threadMap.put("circle_dateils", newThread);
		}
		
		// All four sections live in one JSON string under discovery_details_info, which
		// updateCache writes.
		String cacheJsonString = appContext.getUserCacheSharedPreference().getString("discovery_details_info", "");
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG+"getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				// A corrupt string only prints a stack trace; cacheDataJSONObject stays null and
				// the method returns null.
				cacheDataJSONObject = new JSONObject(cacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (cacheDataJSONObject != null && cacheDataJSONObject.length() != 0 && cacheDataJSONObject.has(key)) {
				// has(key) only checks that the key exists. optJSONArray or optJSONObject still
				// returns null when the stored value has the other shape, so callers must handle
				// null either way.
				result = isObject ? cacheDataJSONObject.optJSONObject(key) : cacheDataJSONObject.optJSONArray(key);
			}
		}
		
		return result;
	}
	
	/**
	 * 更新缓存
	 * @param responseMap 网络响应返回的数据
	 * @return 返回true表明成功,false表示没有更新任何缓存
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		// handleMessage calls refreshView even when this returns false, so the view then redraws
		// from the older cache.
		boolean result = false;
		
		// A null or empty map returns false without touching the cache.
		if (responseMap == null) {
			return result;
		}
		if (responseMap.isEmpty()) {
			return result;
		}
		
		// All four response fields must be non-empty strings; the first empty one returns false
		// and leaves the old cache intact.
		String pagerString = responseMap.get("lst_common_advertisement");
		if (StringUtil.isEmpty(pagerString)) {
			Log.d(LOG_TAG+"updateCache", "pagerData is empty");
			return result;
		}
		
		String circleDataString = responseMap.get("lst_circle");
		if (StringUtil.isEmpty(circleDataString)) {
			Log.d(LOG_TAG+"updateCache", "circleData is empty");
			return result;
		}
		
		String recommendThreadDataString = responseMap.get("lst_recommend_circle_group_thread");
		if (StringUtil.isEmpty(recommendThreadDataString)) {
			Log.d(LOG_TAG+"updateCache", "recommendThreadData is empty");
			return result;
		}
		
		String recommendGroupDataString = responseMap.get("lst_recommend_circle_group");
		if (StringUtil.isEmpty(recommendGroupDataString)) {
			Log.d(LOG_TAG+"updateCache", "recommendGroupData is empty");
			return result;
		}
		
		// Each string is parsed as a JSON array before anything is stored, so one malformed
		// section makes the whole update return false.
		JSONObject updateJsonObject = new JSONObject();
		try {
			updateJsonObject.put("cache_discovery_pager_list", new JSONArray(pagerString));
			updateJsonObject.put("cache_discovery_circle_list", new JSONArray(circleDataString));
			updateJsonObject.put("cache_discovery_recommend_thread_list", new JSONArray(recommendThreadDataString));
			updateJsonObject.put("cache_discovery_recommend_group_list", new JSONArray(recommendGroupDataString));
		} catch (JSONException e) {
			e.printStackTrace();
			return result;
		}
		
		try {
			// The cache is overwritten as a single string, so each successful update replaces all
			// four sections together.
			String key = "discovery_details_info";
			Log.d(LOG_TAG+"updateCache", String.format("%s : %s", key,updateJsonObject.toString()));
			appContext.getUserCacheSharedPreference().putString(key,updateJsonObject.toString());
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}
	
		
	private void setOfficialInfo(int type) {
		// The loop runs once, so the list holds one empty map.
		List<Map<String, String>> listProvider = new ArrayList<Map<String, String>>();
		for (int i = 0; i < 1; i++) {
			Map<String, String> itemMap = new HashMap<String, String>();
			listProvider.add(itemMap);
		}
		// initView passes only 0, which gives the adapter the one-row list unchanged.
		if (type == 0) {
			portalInfoAdapter = new DiscoveryPortalInfoAdapter(
					mContext, listProvider);
		} else if (type == 1) {
			listProvider.remove(0);
			listProvider.remove(1);
			portalInfoAdapter = new DiscoveryPortalInfoAdapter(
					mContext, listProvider);
		} else if (type == 2) {
			listProvider.remove(0);
			listProvider.remove(1);
			listProvider.remove(2);
			portalInfoAdapter = new DiscoveryPortalInfoAdapter(
					mContext, listProvider);
		}
		
		portalInfoMultiLineListView.setAdapter(portalInfoAdapter);
	}
	
	private void updateRedDot() {
		// The two counts are summed. For example, 80 my_message and 30 system_message give 110,
		// which is shown as 99, while 5 and 0 show 5.
		if (appContext.getRedDot("my_message") || appContext.getRedDot("system_message")) {
			int iCount = appContext.getRedDotCount("my_message")
					+ appContext.getRedDotCount("system_message");
			if (iCount > 99) {
				iCount = 99;
				privateChatImageView.setImageResource(R.drawable.nav_im_icon);
				userIMHotRelativeLayout.setVisibility(View.VISIBLE);
				userIMCountTextView.setText(iCount+"");
			} else if (iCount > 0 && iCount <= 99) {
				privateChatImageView.setImageResource(R.drawable.nav_im_icon);
				userIMHotRelativeLayout.setVisibility(View.VISIBLE);
				userIMCountTextView.setText(iCount+"");
			}
		} else {
			// With neither flag set, the default icon returns and the badge is hidden.
			privateChatImageView.setImageResource(R.drawable.nav_im_icon_defaule);
			userIMHotRelativeLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns true for code 1 or when the map has no code key. Code -1 and codes 9000 to 9002 show
	 * a toast and return false.
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean result = false;
		// A null map shows a toast and returns false.
		if (responseMap == null) {
			Toast.makeText(mContext, "\u54cd\u5e94\u6570\u636e\u4e3a\u7a7a",
					Toast.LENGTH_SHORT).show();
			return result;
		}

		if (responseMap.containsKey("code")) {
			String code = responseMap.get("code");
			switch (code) {
				case "1":
					result = true;
					break;
				case "-1":
					Toast.makeText(mContext, "\u83b7\u53d6\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT)
							.show();
					break;
				case "9000":
				case "9001":
				case "9002":
					Toast.makeText(mContext, "\u8bf7\u6c42\u683c\u5f0f\u9519\u8bef", Toast.LENGTH_SHORT)
							.show();
					break;
				case "9003":
				case "9004":
				case "9005":
				case "9006":
				case "9007":
				// Codes 9003 to 9007 and any code not listed fall through to breakToLogin and
				// return false.
				default:
					breakToLogin();
					break;
			}
		} else {
			result = true;
		}

		return result;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.common_no_network_RelativeLayout:
			
		case R.id.common_no_network_ImageView:
			// The retry starts a new request only when ViewUtil.isFastDoubleClick(2000) returns
			// false, and it records that request under circle_dateils, replacing any thread stored
			// there.
			if (!ViewUtil.isFastDoubleClick(2000)) {
				Thread thread = threadMap.get("circle_dateils");
				
				Thread newThread = new Thread(getDiscoveryDetailsInfoRunnable);
				newThread.start();
				threadMap.put("circle_dateils", newThread);
				
			}
			break;
			
		case R.id.title_bar_channel_ImageView:
		
		case R.id.title_bar_hot_RelativeLayout:
			// Both red-dot keys are cleared before the message list opens; onResume rereads them
			// through updateRedDot when the user comes back.
			appContext.clearRedDot("my_message");
			appContext.clearRedDot("system_message");		
			Intent userchatIntent = new Intent(getActivity(),UserInstantMessageListActivity.class);
			startActivity(userchatIntent);			
			break;
		case R.id.discovery_more_group_TextView:
			Intent intentHotTeam = new Intent(mContext, ForumHotListActivity.class);
			intentHotTeam.putExtra("hot_type", TYPE_HOT_GROUP);
			startActivity(intentHotTeam);
			break;
		case R.id.discovery_more_thread_TextView:
			Intent intentHotTopic = new Intent(mContext, ForumHotListActivity.class);
			intentHotTopic.putExtra("hot_type", TYPE_HOT_THREAD);
			startActivity(intentHotTopic);
			break;
		}
		
	}
	
	/**
	 * Registered in initView for the global.receiver.red_dot action. Only the my_message and
	 * system_message keys trigger updateRedDot; other keys are ignored.
	 */
	private class GlobalRedDotBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("LOG_TAG", "globalRedDotReceiver run");
			// The key arrives in the intent extras under red_dot_key.
			Bundle bundle = intent.getExtras();
			String redDotKey = bundle.getString("red_dot_key");
			
			switch (redDotKey) {
				case "my_message":
				case "system_message":
					Log.d("LOG_TAG GlobalRedDotReceiver", redDotKey);
					updateRedDot();
					break;
			}
			
		}
	}
	
}
