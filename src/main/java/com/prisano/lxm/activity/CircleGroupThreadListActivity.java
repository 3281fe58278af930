/*
 * Shows one group's header and its threads in three tabs (all, newest, essence), and lets the user
 * join or leave the group. On create, a worker thread reads the cached group JSON for the current
 * tab and posts it to a main-thread Handler, which fills the views and then starts a network
 * fetch. Pull-to-refresh, onRestart, the retry layout and an empty tab start that same fetch task;
 * its result is written to the per-group cache, read back and parsed into maps that the list
 * adapters show. The join and leave tasks only flip isFollow and the follow widgets. The field
 * tagType is shared by every path: it picks the tab, the request parameter, the cache key suffix,
 * the list that gets filled and the list that item clicks index into.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.http.ThreadTask;
import com.lanmenex.library.util.SharedPreferenceUtil;
import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.lanmenex.library.widget.MultiLineListView;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.GroupThreadAdapter;
import com.prisano.lxm.adapter.GroupTopThreadAdapter;
import com.prisano.lxm.logic.GroupInfoHttpLogic;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小组话题列表页面
 *
 */

public class CircleGroupThreadListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to this activity in onCreate; adapters, toasts and intents built by the tasks use it, so
	 * none of them may run before onCreate.
	 */
	protected Context mContext = null;
	/**
	 * An anonymous class's name is the outer class name plus "$" and a number, so cutting at the
	 * last '$' leaves the outer name. For example
	 * "com.prisano.lxm.activity.CircleGroupThreadListActivity$1" becomes
	 * "com.prisano.lxm.activity.CircleGroupThreadListActivity", and LOG_TAG then gets a trailing
	 * ":".
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName()
			+ ":";
	/**Activity title bar*/
	private ImageView returnImageView;
	private ImageView logoImageView;
	private TextView groupNameTextView;
	private TextView groupIntroduceTextView;
	private TextView allInvitationTextView;
	private TextView nowInvitationTextView;
	private TextView essenceInvitationTextView;
	/**
	 * listView shows whichever of the three thread lists tagType selects. topThreadListView shows
	 * only the pinned threads parsed for the all tab.
	 */
	private MultiLineListView listView,topThreadListView;
	private LinearLayout allInvitationLinearLayout;
	private LinearLayout nowInvitationLinearLayout;
	private LinearLayout essenceInvitationLinearLayout;
	private TextView newThreadTextView;
	private ImageView noNetworkImageView;
	/**
	 * Pull-to-refresh container. Both failure and success paths call onRefreshComplete only when
	 * isRefreshing() is true, so fetches that were not started by a pull leave it alone.
	 */
	private PullToRefreshScrollView scrollView;
	private LinearLayout topThreadLinearLayout;
	private ImageView lineImageView;
	/**
	 * The text is set from isFollow: "加入小组" (join group) for "0" and "退出小组" (leave group) for "1".
	 * The join and leave tasks keep it in step.
	 */
	private TextView followGroupStateTextView;
	/**
	 * Its background switches between the default and select drawables together with
	 * followGroupStateTextView. A click on it calls the join or leave task depending on isFollow.
	 */
	private Button groupStateButton;
	/**
	 * Made visible when a list fetch fails, and hidden after a response that onHttpResponse
	 * accepts. Tapping it or its image retries the fetch.
	 */
	private RelativeLayout noNetWorkRelativeLayout;
	//*data*/
	private List<Map<String, String>> allThreadList = new ArrayList<Map<String, String>>();
	/**
	 * Filled only when the all tab's data is parsed. Its size decides whether the pinned section
	 * and its divider are shown.
	 */
	private List<Map<String, String>> topThreadList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> newThreadList = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> essenceThreadList = new ArrayList<Map<String, String>>();
	/**
	 * Rebuilt each time a tab's list is shown. The UPDATE_LIST_DATA step empties it before the
	 * replacement is attached.
	 */
	private GroupThreadAdapter adapter;
	private GroupTopThreadAdapter topThreadAdapter;
	/**
	 * Holds 0, 1 or 2, matching TAG_TYPE_ALL, TAG_TYPE_NEW and TAG_TYPE_ESSENCE.
	 * String.valueOf(tagType) is the fourth request parameter and the suffix of the cache member
	 * name "group_dateils_" + tagType.
	 */
	private int tagType = 0;
	/**
	 * Filled from the group JSON. isFollow is "0" or "1" once data arrives, and null before that,
	 * in which case the follow widgets keep their layout defaults.
	 */
	private String groupName,introduction,isFollow,groupLogo,circleName,circleLogo;
	/**
	 * Read from the launching intent in initView. It goes into every request and forms the
	 * preference key "<cgid>_group_dateils_info".
	 */
	private String cgid;//小组id
	/**更新ui的handle*/
	@SuppressLint("HandlerLeak")
	private Handler handler;
	/**init data*/
	private DisplayImageOptions optionsLogo;
	/**
	 * Each activity has its own listener, but the URI list it checks is static, so the fade-in
	 * runs once per URI across all instances.
	 */
	private ImageLoadingListener logoImageListener = new LogoImageDisplayListener();
	/**异步*/
	private Runnable updateViewRunnable,initDataRunnable;
	/**
	 * Message codes for handler. UPDATE_LIST_DATA empties the shown adapter, REFRESH_LIST_DATA
	 * attaches a fresh adapter for the current tab, and INIT_DATA carries the cached group JSON in
	 * msg.obj.
	 */
	private final int UPDATE_LIST_DATA = 519;
	private final int REFRESH_LIST_DATA = 520;
	private final int INIT_DATA = 801;
	/**
	 * Tab indexes. onClick assigns the literals 0, 1 and 2 directly, so these values must not
	 * change.
	 */
	private final int TAG_TYPE_ALL = 0;
	private final int TAG_TYPE_NEW = 1;
	private final int TAG_TYPE_ESSENCE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_group_thread_list);
		mContext = CircleGroupThreadListActivity.this;
		setLogTag(LOG_TAG);
		// initThread must come before initView. initView starts a thread on initDataRunnable,
		// which would still be null otherwise, so nothing would run; the handler that receives the
		// result is also created in initThread.
		initThread();
		initView();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		//刷新界面

		CircleGroupListThreadTask circleGroupListThreadTask = new CircleGroupListThreadTask(CircleGroupThreadListActivity.this);
		// Fetches again for the tab that was active, each time the activity comes back to the
		// foreground. The parameters are, in order: uid, login key, group id and tab.
		// doInBackground returns null unless exactly these four are passed.
		circleGroupListThreadTask.execute(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),cgid,String.valueOf(tagType));
	}

	/**
	 * 初始化view
	 */
	private void initView(){
		Intent intent = getIntent();
		// The launching intent must carry extras, or getExtras() returns null and this line
		// throws. If "cgid" itself is absent, cgid stays null. Requests then send null, and the
		// cache key becomes "null_group_dateils_info" because String.valueOf of a null object
		// gives "null".
		cgid = intent.getExtras().getString("cgid");
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		logoImageView = (ImageView) findViewById(R.id.team_details_logo_ImageView);
		groupNameTextView = (TextView) findViewById(R.id.team_details_name_TextView);
		groupIntroduceTextView = (TextView) findViewById(R.id.team_details_introduce_TextView);
		allInvitationTextView = (TextView) findViewById(R.id.all_invitation_TextView);
		nowInvitationTextView = (TextView) findViewById(R.id.now_invitation_TextView);
		essenceInvitationTextView = (TextView) findViewById(R.id.essence_invitation_TextView);
		listView = (MultiLineListView) findViewById(R.id.team_details_invitation_MultiLineListView);
		allInvitationLinearLayout = (LinearLayout) findViewById(R.id.all_invitation_LinearLayout);
		nowInvitationLinearLayout = (LinearLayout) findViewById(R.id.now_invitation_LinearLayout);
		essenceInvitationLinearLayout = (LinearLayout) findViewById(R.id.essence_invitation_LinearLayout);
		newThreadTextView = (TextView) findViewById(R.id.title_bar_setting_TextView);
		topThreadListView = (MultiLineListView) findViewById(R.id.group_at_top_thread_MultiLineListView);
		topThreadLinearLayout = (LinearLayout) findViewById(R.id.invitation_at_top_LinearLayout);
		lineImageView = (ImageView) findViewById(R.id.group_details_list_top_line_ImageView);
		followGroupStateTextView = (TextView) findViewById(R.id.group_follow_state_TextView);
		groupStateButton = (Button) findViewById(R.id.group_details_subscription_Button);
		noNetworkImageView = (ImageView) findViewById(R.id.common_no_network_ImageView);
		noNetWorkRelativeLayout = (RelativeLayout) findViewById(R.id.common_no_network_RelativeLayout);
		scrollView = (PullToRefreshScrollView) findViewById(R.id.team_details_ScrollView);
		scrollView.requestChildFocus(returnImageView, null);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Builds an abbreviated date-and-time label for the current moment and shows it as
				// the last-updated text before the fetch starts. onPostExecute ends the refresh
				// animation.
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Do work to refresh the list here.
				CircleGroupListThreadTask circleGroupListThreadTask = new CircleGroupListThreadTask(CircleGroupThreadListActivity.this);
				circleGroupListThreadTask.execute(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),cgid,String.valueOf(tagType));
			}
		});

		noNetWorkRelativeLayout.setOnClickListener(this);
		noNetworkImageView.setOnClickListener(this);
		returnImageView.setOnClickListener(this);
		allInvitationLinearLayout.setOnClickListener(this);
		nowInvitationLinearLayout.setOnClickListener(this);
		essenceInvitationLinearLayout.setOnClickListener(this);
		newThreadTextView.setOnClickListener(this);
		groupStateButton.setOnClickListener(this);
		/**点击进入帖子详细*/
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ThreadDetailsActivity.class);
				// position indexes the list of the current tab. It matches the rows on screen only
				// while the adapter was built from that same list, which the handler and the task
				// ensure by setting a new adapter whenever they change tabs or data.
				if(tagType == TAG_TYPE_ALL){
					intent.putExtra("cgtid", allThreadList.get(position).get("cgtid"));
				}else if(tagType == TAG_TYPE_NEW){
					intent.putExtra("cgtid", newThreadList.get(position).get("cgtid"));
				}else if(tagType == TAG_TYPE_ESSENCE){
					intent.putExtra("cgtid", essenceThreadList.get(position).get("cgtid"));
				}
				startActivity(intent);
			}
		});
		// Pinned rows index topThreadList, which is kept from the last parse of the all tab.
		topThreadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, ThreadDetailsActivity.class);
				intent.putExtra("cgtid", topThreadList.get(position).get("cgtid"));
				startActivity(intent);
			}
		});

		// Logos are cached in memory and on disk and drawn through RoundedBitmapDisplayer with a
		// 1080-pixel corner radius. The initial cache load is started only after these options
		// exist, because refreshView passes them to ImageLoader.
		this.optionsLogo = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(1080))
				.build();

		//执行一次
		new Thread(initDataRunnable).start();
	}
	/**
	 * handler is created here, on the thread that runs onCreate, so it is tied to that thread's
	 * looper and handleMessage may touch views. The runnables below post to it from worker
	 * threads.
	 */
	@SuppressLint("HandlerLeak")
	private void initThread(){
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Empties the current adapter and redraws the empty list. After 200 ms it asks for
				// REFRESH_LIST_DATA, which builds the new adapter for whatever tab tagType names
				// at that moment, so a later tab click wins.
				if(msg.what == UPDATE_LIST_DATA){
					if(adapter != null){
						adapter.removeListData();
						adapter.notifyDataSetChanged();
					}
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							handler.sendEmptyMessage(REFRESH_LIST_DATA);
						}
					}, 200);
				}else if(msg.what == REFRESH_LIST_DATA){
					// Wraps the in-memory list of the current tab in a new adapter without parsing
					// or fetching anything.
					if(tagType == TAG_TYPE_ALL){
						adapter = new GroupThreadAdapter(mContext, allThreadList);
						listView.setAdapter(adapter);
					}else if(tagType == TAG_TYPE_NEW){
						adapter = new GroupThreadAdapter(mContext, newThreadList);
						listView.setAdapter(adapter);
					}else if(tagType == TAG_TYPE_ESSENCE){
						adapter = new GroupThreadAdapter(mContext, essenceThreadList);
						listView.setAdapter(adapter);
					}
				}else if(msg.what == INIT_DATA){
					// msg.obj is null when nothing is cached for this group and tab. refreshView
					// then only logs, and the network fetch below still runs, so a first visit
					// shows data once the server answers.
					JSONObject groupDetailsData = (JSONObject) msg.obj;
					refreshView(groupDetailsData);
					//完成后加载网络数据
					CircleGroupListThreadTask circleGroupListThreadTask = new CircleGroupListThreadTask(CircleGroupThreadListActivity.this);
					circleGroupListThreadTask.execute(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),cgid,String.valueOf(tagType));
				}

			}
		};

		// Only sends a message. The tab clicks start it on a new Thread, and the list rebuild
		// itself happens on the handler's thread.
		updateViewRunnable = new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = UPDATE_LIST_DATA;
				handler.sendMessage(msg);
			}
		};

		// Reads the cache on a worker thread and hands the result to the handler. tagType is read
		// when the thread runs, so on first create it is 0 and the all tab is loaded.
		initDataRunnable = new Runnable(){
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = INIT_DATA;
				Object object = getFromCache("group_dateils_"+tagType,true);
				msg.obj = object;
				handler.sendMessage(msg);
			}
		};


	}
	/**
	 * Parses one group JSON object into the header views and the list of the current tab. The
	 * lists for that tab are replaced first so the loop appends to empty lists; on the all tab the
	 * pinned list is replaced as well.
	 */
	private void refreshView(JSONObject groupDetailsData){
		if(groupDetailsData==null){
			Log.d(LOG_TAG+"refreshView","groupDetailsData is null");
			return;
		}else{
			if(tagType == TAG_TYPE_ALL){
				topThreadList = new ArrayList<Map<String,String>>();
				allThreadList = new ArrayList<Map<String,String>>();
			}else if(tagType == TAG_TYPE_NEW){
				newThreadList = new ArrayList<Map<String,String>>();
			}else if(tagType == TAG_TYPE_ESSENCE){
				essenceThreadList = new ArrayList<Map<String,String>>();
			}
			try {
				groupLogo = groupDetailsData.optString("group_logo");
				String digestCount = groupDetailsData.optString("digests");
				String threadCount = groupDetailsData.optString("threads");
				String postCount = groupDetailsData.optString("posts");
				String cgid = groupDetailsData.optString("cgid");
				introduction = groupDetailsData.optString("introduction");
				groupName = groupDetailsData.optString("group_name");
				circleName = groupDetailsData.optString("circle_name");
				circleLogo = groupDetailsData.optString("circle_logo");
				String newCount = groupDetailsData.optString("news");
				isFollow = groupDetailsData.optString("is_follow_group");
				// Loading is asynchronous through ImageLoader. logoImageListener fades the logo in
				// the first time its URI finishes loading.
				ImageLoader.getInstance().displayImage(groupLogo, logoImageView, optionsLogo,logoImageListener);
				
				// Each thread becomes a map of 16 string fields, and optString stores "" for a
				// missing field. The loop calls length() directly on the result of optJSONArray,
				// so the group JSON needs the "lst_circle_group_thread" array.
				JSONArray groupThreadJsonArray = groupDetailsData.optJSONArray("lst_circle_group_thread");
				for(int i=0;i<groupThreadJsonArray.length();i++){
					// getJSONObject throws JSONException when an entry is not an object. The catch
					// below then skips the rest of the method, so the views set before that point
					// keep their new values.
					JSONObject json = groupThreadJsonArray.getJSONObject(i);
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
					map.put("is_author",json.optString("is_author"));
					map.put("grade",json.optString("grade"));
					map.put("is_essence",json.optString("is_essence"));
					map.put("cover_img",json.optString("cover_img"));
					map.put("user_group_logo",json.optString("user_group_logo"));
					map.put("likes",json.optString("likes"));
					map.put("is_hot",json.optString("is_hot"));
					if(tagType == TAG_TYPE_ALL){
						allThreadList.add(map);
					}else if(tagType == TAG_TYPE_NEW){
						newThreadList.add(map);
					}else if(tagType == TAG_TYPE_ESSENCE){
						essenceThreadList.add(map);
					}
				}

				// The adapter is set only after every row is parsed, so the list shows the
				// complete tab at once.
				if(tagType == TAG_TYPE_ALL){
					adapter = new GroupThreadAdapter(mContext, allThreadList);
					listView.setAdapter(adapter);
				}else if(tagType == TAG_TYPE_NEW){
					adapter = new GroupThreadAdapter(mContext, newThreadList);
					listView.setAdapter(adapter);
				}else if(tagType == TAG_TYPE_ESSENCE){
					adapter = new GroupThreadAdapter(mContext, essenceThreadList);
					listView.setAdapter(adapter);
				}

				// Pinned threads are parsed only for the all tab. Their maps hold 13 fields: the
				// ones above without user_group_logo, likes and is_hot.
				if(tagType == TAG_TYPE_ALL){
					JSONArray groupTopThreadJsonArray = groupDetailsData.optJSONArray("lst_circle_group_thread_top");

					for(int i=0;i<groupTopThreadJsonArray.length();i++){
						JSONObject json = groupTopThreadJsonArray.getJSONObject(i);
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
						map.put("is_author", json.optString("is_author"));
						map.put("grade", json.optString("grade"));
						map.put("is_essence", json.optString("is_essence"));
						map.put("cover_img", json.optString("cover_img"));
						topThreadList.add(map);
					}
				}
				// The pinned adapter is rebuilt on every tab. On the newest and essence tabs it
				// reuses the pinned list from the last all-tab parse.
				topThreadAdapter = new GroupTopThreadAdapter(mContext, topThreadList);
				topThreadListView.setAdapter(topThreadAdapter);
				// An empty pinned list hides the section and its divider. Only a click on the all
				// tab shows them again, and only when the list is not empty.
				if(topThreadList.size()==0){
					lineImageView.setVisibility(View.GONE);
					topThreadLinearLayout.setVisibility(View.GONE);
				}
				
				// Any value of isFollow other than "0" or "1" leaves the text and button
				// background as they were.
				if("0".equals(isFollow)){
					followGroupStateTextView.setText("加入小组");
					groupStateButton.setBackgroundResource(R.drawable.circle_details_follow_default);
				}else if("1".equals(isFollow)){
					followGroupStateTextView.setText("退出小组");
					groupStateButton.setBackgroundResource(R.drawable.circle_details_follow_select);
				}
				groupNameTextView.setText(groupName);
				groupIntroduceTextView.setText(introduction);
				// Each tab label is its prefix followed by the raw count string. For example,
				// threads "12" gives "全部12", and a missing count gives just "全部".
				allInvitationTextView.setText("全部"+threadCount);
				essenceInvitationTextView.setText("精华"+digestCount);
				nowInvitationTextView.setText("最新"+newCount);
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	/**
	 * 获取小组数据
	 * @param key
	 * @param isObject 是否为object
	 * @return
	 */
	private Object getFromCache(String key,boolean isObject){
		// Reads the whole per-group JSON string from the user cache preferences and returns its
		// member named key, as an object or array depending on isObject. Returns null if the
		// string is empty, does not parse, lacks key, or holds a value of the other type. Example:
		// with cgid "42" and key "group_dateils_1", it reads preference "42_group_dateils_info"
		// and returns its "group_dateils_1" object.
		Object object = null;
		SharedPreferenceUtil spUtil = appContext.getUserCacheSharedPreference();
		String groupKey = cgid;
		String cacheKey = String.valueOf(groupKey)+"_group_dateils_info";
		String cacheJsonString = spUtil.getString(cacheKey, "");

		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG+"getFromCache","CacheJsonString is null");
		} else {
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(cacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (jsonObject != null && jsonObject.length() != 0 && jsonObject.has(key)) {
					if(isObject){
						object = jsonObject.optJSONObject(key);
					}else{
						object = jsonObject.optJSONArray(key);
					}
			}
		}

		return object;
	}
	/**
	 * 更新小组缓存
	 * 
	 * @param map
	 *            返回的数据
	 * @return
	 */
	private boolean updateCache(Map<String, String> map) {
		// Returns false without writing when the map is null or empty, when "obj_group" is empty,
		// when "obj_group" does not parse, or when the write throws. Otherwise returns true.
		if (map == null)
			return false;
		if (map.isEmpty()) {
			return false;
		}
		//小组信息
		String groupDetailsData = map.get("obj_group");
		if (StringUtil.isEmpty(groupDetailsData)) {
			Log.d(LOG_TAG+"updateCache","groupDetailsData is empty");
			return false;
		}
		// A new object is built for every call, so after a successful write the stored string
		// holds exactly one member, the one for the current tagType.
		JSONObject newJsonObject = new JSONObject();
			// If obj_group does not parse, nothing is stored and the method returns false.
			try {
				Object categoryListJsonObject = new JSONObject(groupDetailsData);

						// Example: tagType 2 stores the parsed group under "group_dateils_2", the
						// same name getFromCache looks up for the essence tab.
						newJsonObject.put("group_dateils_"+tagType, categoryListJsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		try {
			String groupKey = cgid;
			// Produces the same key as getFromCache's concatenation; "42" gives
			// "42_group_dateils_info".
			String key = String.format("%s_group_dateils_info",String.valueOf(groupKey));

			Log.d(LOG_TAG+"updateCache", String.format("%s : %s", key,newJsonObject.toString()));
			appContext.getUserCacheSharedPreference().putString(key,newJsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/** 转换返回结果 */
	protected boolean checkGetResult(Map<String, String> map) {
		// A null map shows a toast and returns false. With a "code" key, only "1" returns true.
		// Listed error codes show a toast; 9003 to 9007 and any unlisted code call breakToLogin;
		// all of these return false. A map without "code" returns true. Example: "1005" shows a
		// toast and returns false, and "42" goes to login.
		if (map == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else if (map.containsKey("code")) {
			String code = map.get("code");
			if ("1".equals(code)) {
				return true;
			} else if ("-1".equals(code)) {
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
			} else if ("1001".equals(code)) {
				Toast.makeText(mContext, "请求cgid错误", Toast.LENGTH_SHORT).show();
			} else if ("1002".equals(code)) {
				Toast.makeText(mContext, "请求cgid错误", Toast.LENGTH_SHORT).show();
			}else if ("1003".equals(code)) {
				Toast.makeText(mContext, "获取数据出错", Toast.LENGTH_SHORT).show();
			}else if ("1004".equals(code)) {
				Toast.makeText(mContext, "获取数据出错", Toast.LENGTH_SHORT).show();
			}else if ("1005".equals(code)) {
				Toast.makeText(mContext, "未订阅小组所属学院", Toast.LENGTH_SHORT).show();
			}
			else if ("9000".equals(code)) {
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
			} else if ("9001".equals(code)) {
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
			} else if ("9002".equals(code)) {
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
			} else if ("9003".equals(code)) {
				breakToLogin();
			} else if ("9004".equals(code)) {
				breakToLogin();
			} else if ("9005".equals(code)) {
				breakToLogin();
			} else if ("9006".equals(code)) {
				breakToLogin();
			} else if ("9007".equals(code)) {
				breakToLogin();
			} else {
				breakToLogin();
			}
		} else {
			return true;
		}
		return false;
	}
	@Override
	public void onClick(View view) {
		// Dispatches clicks for the back arrow, the retry layout and its image, the title-bar
		// action, the follow button and the three tabs.
		switch (view.getId()) {
		case R.id.title_bar_return_ImageView:{
			finish();
			break;}
		case R.id.common_no_network_RelativeLayout:
		case R.id.common_no_network_ImageView:{
			// The retry is gated by ViewUtil.isFastDoubleClick with a 2*1000 ms window, so a
			// request starts only when that check returns false.
			if (!ViewUtil.isFastDoubleClick(2*1000)) {
				CircleGroupListThreadTask circleGroupListThreadTask = new CircleGroupListThreadTask(CircleGroupThreadListActivity.this);
				circleGroupListThreadTask.execute(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),cgid,String.valueOf(tagType));
			}
			break;}
		case R.id.title_bar_setting_TextView:
			// Only a not-joined group ("0") asks for confirmation and joins on confirm. For "1",
			// and for null before any data has arrived, the else branch opens NewThreadActivity.
			if("0".equals(isFollow)){
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("提示").setMessage("你当前暂未加入该小组，是否要加入？").setPositiveButton("确定", new DialogInterface.OnClickListener() {//设置确定按钮
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AddConcernGroupThreadTask addConcernGroupThreadTask = new AddConcernGroupThreadTask(CircleGroupThreadListActivity.this);
						addConcernGroupThreadTask.execute(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),cgid);
					}
				}).setNegativeButton("取消", null).show();//在按键响应事件中显示此对话框
			}else{
				//发布新话题
				Intent intent_NewThread = new Intent(mContext, NewThreadActivity.class);
				// Passes the group fields as last parsed; before any data arrives they are null,
				// apart from cgid.
				intent_NewThread.putExtra("cgid", cgid);
				intent_NewThread.putExtra("group_name", groupName);
				intent_NewThread.putExtra("introduction", introduction);
				intent_NewThread.putExtra("group_logo", groupLogo);
				intent_NewThread.putExtra("circle_name", circleName);
				intent_NewThread.putExtra("circle_logo", circleLogo);
				startActivity(intent_NewThread);
			}
			break;
		case R.id.group_details_subscription_Button:{
			// With isFollow null, as before the first data arrives, neither branch runs and the
			// click does nothing.
			if("0".equals(isFollow)){//未加入，加入小组
				AddConcernGroupThreadTask addConcernGroupThreadTask = new AddConcernGroupThreadTask(CircleGroupThreadListActivity.this);
				addConcernGroupThreadTask.execute(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),cgid);
			}else if("1".equals(isFollow)){//已加入，退出小组
				CancelConcernGroupThreadTask cancelConcernGroupThreadTask = new CancelConcernGroupThreadTask(CircleGroupThreadListActivity.this);
				cancelConcernGroupThreadTask.execute(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),cgid);
			}
			break;}
		case R.id.all_invitation_LinearLayout:{
			// The all tab never refetches here. It rebuilds from allThreadList, even when that
			// list is empty.
			tagType =0;
			// Restores the pinned section that the other tabs hide, but only when there are pinned
			// threads.
			if(topThreadList.size() != 0){
				lineImageView.setVisibility(View.VISIBLE);
				topThreadLinearLayout.setVisibility(View.VISIBLE);
			}
			new Thread(updateViewRunnable).start();
			break;}
		case R.id.now_invitation_LinearLayout:{
			tagType = 1;
			lineImageView.setVisibility(View.GONE);
			topThreadLinearLayout.setVisibility(View.GONE);
			// The network is hit only the first time the tab is empty. After that the in-memory
			// list is shown, until a pull-to-refresh, retry or restart refetches.
			if(newThreadList.size() == 0){
				CircleGroupListThreadTask circleGroupListThreadTask = new CircleGroupListThreadTask(CircleGroupThreadListActivity.this);
				circleGroupListThreadTask.execute(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),cgid,String.valueOf(tagType));


			}else{
				new Thread(updateViewRunnable).start();
			}
			break;}
		case R.id.essence_invitation_LinearLayout:{
			tagType = 2;
			lineImageView.setVisibility(View.GONE);
			topThreadLinearLayout.setVisibility(View.GONE);
			if(essenceThreadList.size() == 0){
				CircleGroupListThreadTask circleGroupListThreadTask = new CircleGroupListThreadTask(CircleGroupThreadListActivity.this);
				circleGroupListThreadTask.execute(appContext.getUser_2().getUid(),appContext.getUser_2().getLoginkey(),cgid,String.valueOf(tagType));

			}else{
				new Thread(updateViewRunnable).start();
			}
			break;}
		}
	}
	/**获取小组帖子列表*/
	private class CircleGroupListThreadTask extends ThreadTask<String, Integer, Map<String, String>> {

		/**
		 * Holds the activity weakly; onPostExecute stops when it has been collected.
		 */
		WeakReference<Activity> weakReference;
		private String logTag;
		/**
		 * Written in doInBackground and read in onPostExecute. volatile makes that write visible
		 * to the thread that reads it, so a reply can be matched to the tab it was requested for.
		 */
		private volatile String requestTagType;

		/**
		 * logTag is the task's runtime class name, used only for the lifecycle log lines.
		 */
		public CircleGroupListThreadTask(Activity activity) {
			weakReference = new WeakReference<Activity>(activity);
			logTag = getClass().getName();
		}
		@Override
		protected void onPreExecute() {
			// Only checks that the activity still exists; no UI is prepared before the request.
			Log.d(logTag, "Run onPreExecute");
			CircleGroupThreadListActivity activity = (CircleGroupThreadListActivity)weakReference.get();
			if (activity == null) {
				Log.d("onPreExecute", "activity == null");
				return;
			}
		}

		/**
		 * Shows the retry layout when onHttpResponse rejects the result. A reply for another tab
		 * is dropped. Otherwise it caches, reads back and parses the group data, then hides the
		 * retry layout and ends any pull-to-refresh.
		 */
		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Map<String, String> result) {
			Log.d(logTag, "Run onPostExecute");
			CircleGroupThreadListActivity activity = (CircleGroupThreadListActivity)weakReference.get();
			if (activity == null) {
				Log.d("onPreExecute", "activity == null");
				return;
			}
			// onHttpResponse false shows the retry layout and ends the pull-to-refresh indicator.
			if (!onHttpResponse(result)) {
				activity.noNetWorkRelativeLayout.setVisibility(View.VISIBLE);
				if(activity.scrollView.isRefreshing()){
					activity.scrollView.onRefreshComplete();
				}
				Log.d(LOG_TAG+"handleMessage", "Error happend!");
			} else {
				// A reply for a tab other than the one now selected is dropped.
				if (!String.valueOf(tagType).equals(requestTagType)) {
					if(activity.scrollView.isRefreshing()){
						activity.scrollView.onRefreshComplete();
					}
					return;
				}
				// This resolves to the task's own checkGetResult, which shadows the activity's
				// method and maps codes the same way.
				if (checkGetResult(result)) {
					// The return value is ignored. If the write fails, the read-back below returns
					// the entry stored earlier for this tab, or null if there is none.
					updateCache(result);//更新缓存
					// Replies for another tab were dropped above, so tagType here is the tab the
					// request was sent for.
					JSONObject groupDetailsData = (JSONObject) getFromCache("group_dateils_"+tagType,true);//获取缓存
					// A null read-back returns here, before the retry layout is hidden and before
					// the pull-to-refresh indicator is ended.
					if(groupDetailsData==null){
						Log.d(LOG_TAG+"refreshView","groupDetailsData is null");
						return;
					}else{
						// Same parsing as refreshView, but the views are reached through the
						// weakly held activity. The lists, adapters and strings are the enclosing
						// activity's fields.
						if(tagType == TAG_TYPE_ALL){
							topThreadList = new ArrayList<Map<String,String>>();
							allThreadList = new ArrayList<Map<String,String>>();
						}else if(tagType == TAG_TYPE_NEW){
							newThreadList = new ArrayList<Map<String,String>>();
						}else if(tagType == TAG_TYPE_ESSENCE){
							essenceThreadList = new ArrayList<Map<String,String>>();
						}
						try {
							groupLogo = groupDetailsData.optString("group_logo");
							String digestCount = groupDetailsData.optString("digests");
							String threadCount = groupDetailsData.optString("threads");
							String postCount = groupDetailsData.optString("posts");
							String cgid = groupDetailsData.optString("cgid");
							introduction = groupDetailsData.optString("introduction");
							groupName = groupDetailsData.optString("group_name");
							circleName = groupDetailsData.optString("circle_name");
							circleLogo = groupDetailsData.optString("circle_logo");
							String newCount = groupDetailsData.optString("news");
							isFollow = groupDetailsData.optString("is_follow_group");
							// Loads the logo through the same options and fade-in listener as the
							// cached path, so a logo already shown does not fade in again.
							ImageLoader.getInstance().displayImage(groupLogo, activity.logoImageView, optionsLogo,logoImageListener);
							
							JSONArray groupThreadJsonArray = groupDetailsData.optJSONArray("lst_circle_group_thread");
							for(int i=0;i<groupThreadJsonArray.length();i++){
								JSONObject json = groupThreadJsonArray.getJSONObject(i);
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
								map.put("is_author",json.optString("is_author"));
								map.put("grade",json.optString("grade"));
								map.put("is_essence",json.optString("is_essence"));
								map.put("cover_img",json.optString("cover_img"));
								map.put("user_group_logo",json.optString("user_group_logo"));
								map.put("likes",json.optString("likes"));
								map.put("is_hot",json.optString("is_hot"));
								if(tagType == TAG_TYPE_ALL){
									allThreadList.add(map);
								}else if(tagType == TAG_TYPE_NEW){
									newThreadList.add(map);
								}else if(tagType == TAG_TYPE_ESSENCE){
									essenceThreadList.add(map);
								}
							}
							
							if(tagType == TAG_TYPE_ALL){
								adapter = new GroupThreadAdapter(mContext, allThreadList);
								activity.listView.setAdapter(adapter);
							}else if(tagType == TAG_TYPE_NEW){
								adapter = new GroupThreadAdapter(mContext, newThreadList);
								activity.listView.setAdapter(adapter);
							}else if(tagType == TAG_TYPE_ESSENCE){
								adapter = new GroupThreadAdapter(mContext, essenceThreadList);
								activity.listView.setAdapter(adapter);
							}
							
							// As in refreshView, pinned threads are replaced only when the all tab
							// is parsed.
							if(tagType == TAG_TYPE_ALL){
								JSONArray groupTopThreadJsonArray = groupDetailsData.optJSONArray("lst_circle_group_thread_top");

								for(int i=0;i<groupTopThreadJsonArray.length();i++){
									JSONObject json = groupTopThreadJsonArray.getJSONObject(i);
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
									map.put("is_author",json.optString("is_author"));
									map.put("grade",json.optString("grade"));
									map.put("is_essence",json.optString("is_essence"));
									map.put("cover_img",json.optString("cover_img"));
									topThreadList.add(map);
								}
							}
							// As in refreshView, the pinned section is hidden when the list is
							// empty, whichever tab was fetched.
							topThreadAdapter = new GroupTopThreadAdapter(mContext, topThreadList);
							activity.topThreadListView.setAdapter(topThreadAdapter);
							if(topThreadList.size()==0){
								activity.lineImageView.setVisibility(View.GONE);
								activity.topThreadLinearLayout.setVisibility(View.GONE);
							}
							
							// Overwrites any local join or leave result with the server's
							// is_follow_group value.
							if("0".equals(isFollow)){
								activity.followGroupStateTextView.setText("加入小组");
								activity.groupStateButton.setBackgroundResource(R.drawable.circle_details_follow_default);
							}else if("1".equals(isFollow)){
								activity.followGroupStateTextView.setText("退出小组");
								activity.groupStateButton.setBackgroundResource(R.drawable.circle_details_follow_select);
							}
							activity.groupNameTextView.setText(groupName);
							activity.groupIntroduceTextView.setText(introduction);
							activity.allInvitationTextView.setText("全部"+threadCount);
							activity.essenceInvitationTextView.setText("精华"+digestCount);
							activity.nowInvitationTextView.setText("最新"+newCount);
							
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}
				// This runs for any response onHttpResponse accepted, including one checkGetResult
				// rejected, so the retry layout disappears once the server answers.
				if(activity.noNetWorkRelativeLayout.getVisibility()==View.VISIBLE){
					activity.noNetWorkRelativeLayout.setVisibility(View.GONE);
				}
				// Also reached after the parse when a JSONException was caught, so the refresh
				// indicator still stops.
				if(activity.scrollView.isRefreshing()){
					activity.scrollView.onRefreshComplete();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onCancelled() {

		}

		@Override
		protected Map<String, String> doInBackground(String... params) {
			// 检查参数
			if (params.length != 4) {
				// A wrong number of parameters yields null without a request. onHttpResponse then
				// receives that null.
				return null;
			}
			// Recorded before the request so that onPostExecute can compare it with tagType after
			// any tab click made while the request was running.
			requestTagType = params[3];
			GroupInfoHttpLogic groupInfoHttpLogic = new GroupInfoHttpLogic();

			return groupInfoHttpLogic.getGroupDetailsInfo(params[0], params[1],params[2],params[3]);
		}
		/** 转换返回结果 */
		protected boolean checkGetResult(Map<String, String> map) {
			// Same code mapping as the activity's checkGetResult.
			if (map == null) {
				Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();

			} else if (map.containsKey("code")) {
				String code = map.get("code");
				if ("1".equals(code)) {
					return true;
				} else if ("-1".equals(code)) {
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();

				} else if ("1001".equals(code)) {
					Toast.makeText(mContext, "请求cgid错误", Toast.LENGTH_SHORT).show();

				} else if ("1002".equals(code)) {
					Toast.makeText(mContext, "请求cgid错误", Toast.LENGTH_SHORT).show();

				}else if ("1003".equals(code)) {
					Toast.makeText(mContext, "获取数据出错", Toast.LENGTH_SHORT).show();

				}else if ("1004".equals(code)) {
					Toast.makeText(mContext, "获取数据出错", Toast.LENGTH_SHORT).show();

				}else if ("1005".equals(code)) {
					Toast.makeText(mContext, "未订阅小组所属学院", Toast.LENGTH_SHORT).show();
				}
				else if ("9000".equals(code)) {
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();

				} else if ("9001".equals(code)) {
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();

				} else if ("9002".equals(code)) {
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();

				} else if ("9003".equals(code)) {
					breakToLogin();
				} else if ("9004".equals(code)) {
					breakToLogin();
				} else if ("9005".equals(code)) {
					breakToLogin();
				} else if ("9006".equals(code)) {
					breakToLogin();
				} else if ("9007".equals(code)) {
					breakToLogin();
				} else {
					breakToLogin();
				}
			} else {
				return true;
			}
			return false;
		}
	}
	/**加入小组*/
	private class AddConcernGroupThreadTask extends ThreadTask<String, Integer, Map<String, String>> {

		/**
		 * Like the list task, this task keeps the activity weakly and ignores results once it has
		 * been collected.
		 */
		WeakReference<Activity> weakReference;
		private String logTag;

		public AddConcernGroupThreadTask(Activity activity) {
			weakReference = new WeakReference<Activity>(activity);
			logTag = getClass().getName();
		}
		@Override
		protected void onPreExecute() {
			Log.d(logTag, "Run onPreExecute");
			CircleGroupThreadListActivity activity = (CircleGroupThreadListActivity)weakReference.get();
			if (activity == null) {
				Log.d("onPreExecute", "activity == null");
				return;
			}
		}

		/**
		 * On success the state changes locally, without a refetch: the follow text, isFollow and
		 * the button background switch to the joined state. A later list fetch replaces them with
		 * the server value.
		 */
		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Map<String, String> result) {
			Log.d(logTag, "Run onPostExecute");
			CircleGroupThreadListActivity activity = (CircleGroupThreadListActivity)weakReference.get();
			if (activity == null) {
				Log.d("onPreExecute", "activity == null");
				return;
			}
			if (!onHttpResponse(result)) {
				Log.d(LOG_TAG+"handleMessage", "Error happend!");
			} else {
				if (checkGetResult(result)) {

							activity.followGroupStateTextView.setText("退出小组");
							// The next tap on the follow button now runs the leave task, and the
							// title-bar action opens the new-thread screen instead of the join
							// dialog.
							isFollow = "1";
							Toast.makeText(mContext, "成功加入小组", Toast.LENGTH_SHORT).show();
							// Stores 0 under "forum_refresh_time" in the app-wide cache
							// preferences after a successful join.
							appContext.getAppCacheSharedPreference().putLong("forum_refresh_time",0);
							activity.groupStateButton.setBackgroundResource(R.drawable.circle_details_follow_select);

				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onCancelled() {

		}

		@Override
		protected Map<String, String> doInBackground(String... params) {
			// 检查参数
			if (params.length != 3) {
				// The parameters are uid, login key and group id. Any other count returns null
				// without a request.
				return null;
			}
			GroupInfoHttpLogic groupInfoHttpLogic = new GroupInfoHttpLogic();

			return groupInfoHttpLogic.addConcernGroup(params[0], params[1],params[2]);
		}
		/** 转换返回结果 */
		protected boolean checkGetResult(Map<String, String> map) {
			if (map == null) {
				Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();

			} else if (map.containsKey("code")) {
				String code = map.get("code");
				if ("1".equals(code)) {
					return true;
				} else if ("-1".equals(code)) {
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();

				} else if ("1001".equals(code)) {
					Toast.makeText(mContext, "请求cgid错误", Toast.LENGTH_SHORT).show();

				} else if ("1002".equals(code)) {
					Toast.makeText(mContext, "请求cgid错误", Toast.LENGTH_SHORT).show();

				}else if ("1003".equals(code)) {
					Toast.makeText(mContext, "获取数据出错", Toast.LENGTH_SHORT).show();

				}else if ("1004".equals(code)) {
					Toast.makeText(mContext, "获取数据出错", Toast.LENGTH_SHORT).show();

				}else if ("1005".equals(code)) {
					// Differs from the list task's mapping only in the 1005 message, "加入小组出错"
					// (error joining group).
					Toast.makeText(mContext, "加入小组出错", Toast.LENGTH_SHORT).show();

				}
				else if ("9000".equals(code)) {
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();

				} else if ("9001".equals(code)) {
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();

				} else if ("9002".equals(code)) {
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();

				} else if ("9003".equals(code)) {
					breakToLogin();
				} else if ("9004".equals(code)) {
					breakToLogin();
				} else if ("9005".equals(code)) {
					breakToLogin();
				} else if ("9006".equals(code)) {
					breakToLogin();
				} else if ("9007".equals(code)) {
					breakToLogin();
				} else {
					breakToLogin();
				}
			} else {
				return true;
			}
			return false;
		}
	}
	/**退出小组*/
	private class CancelConcernGroupThreadTask extends ThreadTask<String, Integer, Map<String, String>> {

		WeakReference<Activity> weakReference;
		private String logTag;

		public CancelConcernGroupThreadTask(Activity activity) {
			weakReference = new WeakReference<Activity>(activity);
			logTag = getClass().getName();
		}
		@Override
		protected void onPreExecute() {
			Log.d(logTag, "Run onPreExecute");
			CircleGroupThreadListActivity activity = (CircleGroupThreadListActivity)weakReference.get();
			if (activity == null) {
				Log.d("onPreExecute", "activity == null");
				return;
			}
		}

		/**
		 * Mirrors the join task. On success it switches the widgets to the not-joined state, sets
		 * isFollow to "0" and resets "forum_refresh_time" in the same way.
		 */
		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Map<String, String> result) {
			Log.d(logTag, "Run onPostExecute");
			CircleGroupThreadListActivity activity = (CircleGroupThreadListActivity)weakReference.get();
			if (activity == null) {
				Log.d("onPreExecute", "activity == null");
				return;
			}
			if (!onHttpResponse(result)) {
				Log.d(LOG_TAG+"handleMessage", "Error happend!");
			} else {
				// checkGetResult returns true for code "1" or a map without "code"; only then is
				// the local state flipped.
				if (checkGetResult(result)) {

							activity.followGroupStateTextView.setText("加入小组");
							// With "0", the next follow-button tap joins again, and the title-bar
							// action asks for confirmation before joining.
							isFollow = "0";
							Toast.makeText(mContext, "成功退出小组", Toast.LENGTH_SHORT).show();
							appContext.getAppCacheSharedPreference().putLong("forum_refresh_time",0);
							activity.groupStateButton.setBackgroundResource(R.drawable.circle_details_follow_default);

				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onCancelled() {

		}

		@Override
		protected Map<String, String> doInBackground(String... params) {
			// 检查参数
			if (params.length != 3) {
				return null;
			}
			GroupInfoHttpLogic groupInfoHttpLogic = new GroupInfoHttpLogic();

			return groupInfoHttpLogic.cancelConcernGroup(params[0], params[1],params[2]);
		}
		/** 转换返回结果 */
		protected boolean checkGetResult(Map<String, String> map) {
			if (map == null) {
				Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();

			} else if (map.containsKey("code")) {
				String code = map.get("code");
				if ("1".equals(code)) {
					return true;
				} else if ("-1".equals(code)) {
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();

				} else if ("1001".equals(code)) {
					Toast.makeText(mContext, "请求cgid错误", Toast.LENGTH_SHORT).show();

				} else if ("1002".equals(code)) {
					Toast.makeText(mContext, "请求cgid错误", Toast.LENGTH_SHORT).show();

				}else if ("1003".equals(code)) {
					Toast.makeText(mContext, "获取数据出错", Toast.LENGTH_SHORT).show();

				}else if ("1004".equals(code)) {
					Toast.makeText(mContext, "获取数据出错", Toast.LENGTH_SHORT).show();

				}else if ("1005".equals(code)) {
					// The only difference from the join task's mapping is this 1005 message,
					// "退出小组出错" (error leaving group).
					Toast.makeText(mContext, "退出小组出错", Toast.LENGTH_SHORT).show();

				}
				else if ("9000".equals(code)) {
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();

				} else if ("9001".equals(code)) {
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();

				} else if ("9002".equals(code)) {
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();

				} else if ("9003".equals(code)) {
					breakToLogin();
				} else if ("9004".equals(code)) {
					breakToLogin();
				} else if ("9005".equals(code)) {
					breakToLogin();
				} else if ("9006".equals(code)) {
					breakToLogin();
				} else if ("9007".equals(code)) {
					breakToLogin();
				} else {
					breakToLogin();
				}
			} else {
				return true;
			}
			return false;
		}
	}
	/**
	 * 自定义的加载图片监听器。
	 */
	private static class LogoImageDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by every listener instance in the process. URIs
		 * are only ever added and never removed.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap, such as a failed decode, gets no animation and is not recorded, so a
			// later successful load can still fade in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A URI already in the list is shown without animation; the first completed load
				// of each URI gets the 500 ms fade-in and is then recorded.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
