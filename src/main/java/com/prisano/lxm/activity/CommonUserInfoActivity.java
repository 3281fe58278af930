/*
 * Shows another user's profile and post list, using a per-user cache in the user-cache
 * SharedPreferences so the page can render at once. Each refresh method reads the cache and,
 * through getFromCache or getThreadFromCache, starts one background thread that fetches fresh data
 * for the fuid passed in the Intent. The worker thread posts the response to the handler, which
 * checks the result code, rewrites the cache and calls the same refresh method again. The two
 * thread maps record which fetch has been started and are cleared after a successful update.
 * initThread must run before initView, because initView's refresh calls need the runnables and the
 * handler to exist.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.SharedPreferenceUtil;
import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.widget.MultiLineListView;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.GroupThreadAdapter;
import com.prisano.lxm.logic.ThreadInfoHttpLogic;
import com.prisano.lxm.logic.UserInfoHttpLogic;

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
 * 查看他人用户信息
 */
public class CommonUserInfoActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * The anonymous class's runtime name is the outer class name followed by "$" and a number, so
	 * cutting at the last '$' leaves the outer class name, to which ":" is appended.
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	// 控件
	private ImageView returnImageView;
	private ImageView avatarImageView;
	private TextView userNameTextView;
	private LinearLayout userInfoLinearLayout;
	private LinearLayout userInvitationLinearLayout;
	private LinearLayout userInvitationContentLinearLayout;
	private LinearLayout userInfoContentLinearLayout;
	private TextView userRegionTextView;
	private TextView userAgeTextView;
	private TextView userConstellationTextView;
	private TextView userSignatureTextView;
	private RelativeLayout userSpaceRelativeLayout;
	private GridView userSpaceGridView;
	private Button sendMessageButton;
	private TextView invitationCountTextView;
	private MultiLineListView invitationListView;
	private TextView userMaritalStateTextView;
	private ImageView userInfoBgImageView;
	private ScrollView scrollView;
	/**
	 * Holds this activity so the anonymous listeners and the handler can build Intents and Toasts.
	 */
	protected Context mContext = null;

	// 多线程
	private Handler handler;
	private Runnable getUserInfoRunnable;		// 获取用户信息
	private Runnable getUserThreadInfoRunnable;	// 获取用户帖子信息
	/**
	 * Key "common_user_data" maps to the profile fetch thread; its presence stops getFromCache
	 * from starting a second fetch until the handler clears the map.
	 */
	private Map<String,Thread> threadMap = new HashMap<String,Thread>();								// 线程
	/**
	 * Same role as threadMap, for the post-list fetch under the fixed key
	 * "common_user_thread_list".
	 */
	private Map<String,Thread> userThreadMap = new HashMap<String,Thread>();							// 帖子线程
	
	// ListView相关
	private GroupThreadAdapter adapter;
	
	// 数据相关
	private String fuid;
	private String userAvatar;
	private String userName;
	/**
	 * Rows built by refreshThreadView; the list item click handler indexes into this same list, so
	 * its order must match the adapter's rows.
	 */
	private List<Map<String, String>> list;
	/**
	 * Indexed by the server's 1-based constellation value minus one, e.g. 1 gives index 0, "白羊座".
	 */
	private String[] constellationList = {"白羊座",
										"金牛座",
										"双子座",
										"巨蟹座",
										"狮子座",
										"处女座",
										"天秤座",
										"天蝎座",
										"射手座",
										"摩羯座",
										"水瓶座",
										"双鱼座"};
	// 图片显示
	private DisplayImageOptions options;
	private DisplayImageOptions optionsBG;

	// 多线程
	private final int GET_USER_INFO = 0x0401;	// 获取用户信息
	/**
	 * The two what codes let the single handler tell the profile response from the post-list
	 * response.
	 */
	private final int GET_USER_THREAD_INFO = 0x0701;	// 获取用户帖子信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_common_user_info);
		mContext = this;
		setLogTag(LOG_TAG);
		
		// Must come first: initView ends with refresh calls that start threads with the runnables
		// and post to the handler created here.
		initThread();

		initView();
		
	}

	
	private void initView(){
		// 获取uid
		Intent intent = getIntent();
		// The launching Intent must carry a "fuid" extra; it keys both the requests and the cache
		// entries.
		fuid = intent.getExtras().getString("fuid");
		
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		avatarImageView = (ImageView) findViewById(R.id.general_personal_info_avatar_ImageView);
		userNameTextView = (TextView) findViewById(R.id.general_personal_info_name_TextView);
		userInfoLinearLayout = (LinearLayout) findViewById(R.id.general_personal_user_info_LinearLayout);
		userInvitationLinearLayout = (LinearLayout) findViewById(R.id.general_personal_user_invitation_LinearLayout);
		userInfoContentLinearLayout = (LinearLayout) findViewById(R.id.general_personal_user_content_LinearLayout);
		userInvitationContentLinearLayout = (LinearLayout) findViewById(R.id.general_personal_user_invitation_content_LinearLayout);
		userRegionTextView = (TextView) findViewById(R.id.general_personal_user_region_TextView);
		userAgeTextView = (TextView) findViewById(R.id.general_personal_user_age_TextView);
		userConstellationTextView = (TextView) findViewById(R.id.general_personal_user_constellation_TextView);
		userSignatureTextView = (TextView) findViewById(R.id.general_personal_user_signature_TextView);
		userSpaceRelativeLayout = (RelativeLayout) findViewById(R.id.general_personal_user_qzone_RelativeLayout);
		userSpaceGridView = (GridView) findViewById(R.id.general_personal_user_qzone_GridView);
		sendMessageButton = (Button) findViewById(R.id.general_personal_send_message_Button);
		invitationCountTextView = (TextView) findViewById(R.id.general_personal_invitation_count_TextView);
		invitationListView = (MultiLineListView) findViewById(R.id.general_personal_user_invitation_MultiLineListView);
		userMaritalStateTextView = (TextView) findViewById(R.id.general_personal_user_marital_TextView);
		userInfoBgImageView = (ImageView) findViewById(R.id.common_user_info_bg_ImageView);
		scrollView = (ScrollView) findViewById(R.id.common_user_ScrollView);
		// Asks the ScrollView to bring the title-bar return button into view, so the page opens at
		// its top.
		scrollView.requestChildFocus(returnImageView, null);
		
		returnImageView.setOnClickListener(this);
		userInfoLinearLayout.setOnClickListener(this);
		userInvitationLinearLayout.setOnClickListener(this);
		userSpaceRelativeLayout.setOnClickListener(this);
		sendMessageButton.setOnClickListener(this);
		invitationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			/**
			 * ListView item点击事件
			 */
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is used directly as an index into list, the same list passed to the
				// adapter in refreshThreadView.
				System.out.println("-invitationListView position cgtid = "+ list.get(position).get("cgtid"));
				
				Intent intent = new Intent(mContext, ThreadDetailsActivity.class);
				intent.putExtra("cgtid", list.get(position).get("cgtid"));
				
				startActivity(intent);
			}
		});
		
		// The large corner radius rounds the avatar; both option sets cache in memory and on disk,
		// so images reload on revisit without a network fetch.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(1080))
		.build();
		
		optionsBG = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
		
		// Renders whatever is cached for this fuid right away; each call also starts the
		// background fetch whose result later re-renders the view.
		refreshView();
		refreshThreadView();
	}
	
	/**
	 * 初始化线程
	 */
	@SuppressLint("HandlerLeak")
	private void initThread(){
		// Created on the UI thread, so handleMessage runs there and may touch views; the worker
		// threads only send Messages to it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Both runnables put the HTTP result map in obj, so the cast holds for both what
				// codes.
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
				if (onHttpResponse(responseMap)) {
					switch (msg.what) {
					
					case GET_USER_INFO:
						// Only a result accepted by checkGetResult rewrites the cache; otherwise
						// the earlier cached view stays on screen.
						if (checkGetResult(responseMap)) {
							// 更新缓存
							updateCache(responseMap);
							// 重新渲染页面数据
							refreshView();
							
							// Cleared after refreshView, so the getFromCache call inside
							// refreshView sees the existing thread and starts no new fetch; the
							// next refresh after this point fetches again.
							threadMap.clear();
						}
						break;
					
					case GET_USER_THREAD_INFO:
						if (checkGetResult(responseMap)) {
							// 更新缓存
							updateThreadCache(responseMap);
							// 重新渲染页面数据
							refreshThreadView();
							
							// Same ordering as for the profile: clearing after the re-render
							// prevents the re-render itself from starting another post-list fetch.
							userThreadMap.clear();
						}
						break;
						
					default:
						break;
						
					}
				}
				
			}
		};
		
		getUserInfoRunnable = new Runnable() {
			
			@Override
			public void run() {
				UserInfoHttpLogic userInfoHttpLogic = new UserInfoHttpLogic();
				// Runs on a worker thread; sends the logged-in user's uid and login key along with
				// the viewed user's fuid.
				Map<String, String> responseMap = userInfoHttpLogic.getCommonUserInfo(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), fuid);
				Message msg = new Message();
				msg.what = GET_USER_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
		
		getUserThreadInfoRunnable = new Runnable() {
			
			@Override
			public void run() {
				ThreadInfoHttpLogic threadInfoHttpLogic = new ThreadInfoHttpLogic();
				// Same credentials as the profile request, asking for the viewed user's posts.
				Map<String, String> responseMap = threadInfoHttpLogic.getUserThreadInfo(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), fuid);
				Message msg = new Message();
				msg.what = GET_USER_THREAD_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
		
	}
	
	private void refreshThreadView(){
		// Returns null when nothing is cached yet; in that case only the fetch is started and the
		// list is filled when the response arrives.
		JSONObject userThreadData = (JSONObject) getThreadFromCache("common_user_thread_list", true);
		if (userThreadData == null) {
			Log.d(LOG_TAG + "refreshThreadView", "userThreadData is null");
			return;
		}
		
		// "threads" is the post count shown in the header, independent of how many rows the array
		// holds.
		String threads = userThreadData.optString("threads");
		invitationCountTextView.setText(threads + "篇帖子");
		
		list = new ArrayList<Map<String,String>>();
		JSONObject json = null;
		JSONArray userThreadJsonArray = userThreadData.optJSONArray("lst_circle_group_thread");
		// A missing array is treated as empty, so the adapter is still replaced with an empty
		// list.
		if (userThreadJsonArray == null) {
			userThreadJsonArray = new JSONArray();
		}
		try {
			for (int i = 0; i < userThreadJsonArray.length(); i++) {
				json = userThreadJsonArray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("summary", json.optString("summary"));
				map.put("uid",json.optString("uid"));
				map.put("cgtid",json.optString("cgtid"));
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
				map.put("likes", json.optString("likes"));
				map.put("user_group_logo", json.optString("user_group_logo"));
				map.put("is_hot", json.optString("is_hot"));
				
				list.add(map);
			}
			// A new adapter is created on each refresh, replacing the previous rows rather than
			// merging with them.
			adapter = new GroupThreadAdapter(mContext, list);
			invitationListView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
	}
	
	/**
	 * Reads the post cache stored by updateThreadCache and, as a side effect, starts the post
	 * fetch once per cycle. It returns null when the entry is absent, empty, unparseable, or lacks
	 * key; isObject selects a JSONObject or a JSONArray result.
	 */
	private Object getThreadFromCache(String key, boolean isObject) {
		Object o = null;
		// The lookup uses a fixed key rather than the key parameter, so at most one post fetch is
		// started until userThreadMap is cleared.
		Thread thread = userThreadMap.get("common_user_thread_list");
		if (thread == null) {
			thread = new Thread(getUserThreadInfoRunnable);
			thread.start();
			userThreadMap.put("common_user_thread_list", thread);
		}
		SharedPreferenceUtil sharedPreferenceUtil = appContext.getUserCacheSharedPreference();
		// This key must stay identical to the one written in updateThreadCache,
		// "common_user_thread_info" appended directly to fuid.
		String cacheJsonString = sharedPreferenceUtil.getString(fuid + "common_user_thread_info", "");
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getThreadFromCache", "CacheJsonString is null");
			return o;
		}
		
		JSONObject cacheDataJSONObject = null;
		try {
			cacheDataJSONObject = new JSONObject(cacheJsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (cacheDataJSONObject == null || cacheDataJSONObject.length() == 0) {
			return o;
		}
		
		if (!cacheDataJSONObject.has(key)) {
			return o;
		}
		
		if (isObject) {
			return cacheDataJSONObject.optJSONObject(key);
		} else {
			return cacheDataJSONObject.optJSONArray(key);
		}
	}
	

	/**
	 * 更新帖子缓存
	 *
	 * @return
	 */
	private boolean updateThreadCache(Map<String, String> responseMap) {
		if (responseMap == null || responseMap.isEmpty()) {
			return false;
		}
		
		// The post-list response is also read from "obj_user", then wrapped under
		// "common_user_thread_list", the key refreshThreadView asks for.
		String userData = responseMap.get("obj_user");
		
		if (StringUtil.isEmpty(userData)) {	// 没有新的数据，不更新缓存
			Log.d(LOG_TAG + "updateCache", "userData is empty");
			return false;
		}
		JSONObject cacheDataJSONObject = new JSONObject();
		try {
			// If userData is not valid JSON, nothing is stored and false is returned.
			cacheDataJSONObject.put("common_user_thread_list", new JSONObject(userData));
		} catch (JSONException e1) {
			e1.printStackTrace();
			return false;
		}
		
		try {
			// Overwrites the whole entry for this fuid, so only the latest post list is kept.
			String cacheKey = fuid + "common_user_thread_info";
			String cacheValue = cacheDataJSONObject.toString();
			Log.d(LOG_TAG + "updateThreadCache", String.format("%s : %s", cacheKey, cacheValue));
			SharedPreferenceUtil sharedPreferenceUtil = appContext.getUserCacheSharedPreference();
			sharedPreferenceUtil.putString(cacheKey, cacheValue);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 渲染界面
	 */
	private void refreshView(){
		// Starts the profile fetch if none is pending and returns the cached "common_user_data"
		// object, or null before the first successful fetch.
		JSONObject userData = (JSONObject) getFromCache("common_user_data", true);
		if (userData == null) {
			Log.d(LOG_TAG + "refreshView", "userData is null");
			return;
		}
		// These optString calls discard their results; only the values assigned to variables reach
		// the screen.
		userData.optString("phone");
		String sex = userData.optString("sex");
		userData.optString("birth", "1970-01-01");
		int constellation = userData.optInt("constellation");
		String signatrue = userData.optString("signatrue");
		// Stored in fields because the send-message click passes them on; they stay null until
		// cached data has been rendered once.
		userAvatar = userData.optString("avatar");
		userName = userData.optString("username");
		String address = userData.optString("address");
		String age = userData.optString("age");
		userData.optString("gid");
		userData.optString("grade");
		String marital_status = userData.optString("marital_status");
		String userInfoBgUrl = userData.optString("user_cover_img");
		// The same listener serves avatar and cover, so each image URI fades in only the first
		// time it loads.
		ImageLoader.getInstance().displayImage(userAvatar, avatarImageView, options, avatarImageListener);
		ImageLoader.getInstance().displayImage(userInfoBgUrl, userInfoBgImageView, optionsBG, avatarImageListener);
		userNameTextView.setText(userName);
		// "0" shows the woman icon and "1" the man icon; any other value, including a missing
		// field (optString gives ""), clears the drawable.
		if (sex.equals("0")) {
			Drawable user_icon = getResources().getDrawable(R.drawable.user_woman_icon);
			// setCompoundDrawables draws using the drawable's bounds, so they are set to its
			// intrinsic minimum size first.
			user_icon.setBounds(0, 0, user_icon.getMinimumWidth(), user_icon.getMinimumHeight());
			userNameTextView.setCompoundDrawables(null, null, user_icon, null);
		} else if(sex.equals("1")) {
			Drawable user_icon = getResources().getDrawable(R.drawable.user_man_icon);
			user_icon.setBounds(0, 0, user_icon.getMinimumWidth(), user_icon.getMinimumHeight());
			userNameTextView.setCompoundDrawables(null, null, user_icon, null);
		} else {
			userNameTextView.setCompoundDrawables(null, null, null, null);
		}
		// A missing constellation reads as 0 through optInt, giving index -1 and so "未知"; value 5,
		// for example, shows constellationList[4], "狮子座".
		if (constellation - 1>= 0) {
			userConstellationTextView.setText(constellationList[constellation - 1]);
		} else {
			userConstellationTextView.setText("未知");
		}
		
		userRegionTextView.setText(address);
		// A missing age is shown as "岁 " with an empty number in front.
		userAgeTextView.setText(age + "岁 ");
		userSignatureTextView.setText(signatrue);
		// Codes 1, 2 and 3 map to single, dating and married; anything else, including empty,
		// shows "未知".
		if ("1".equals(marital_status)) {
			userMaritalStateTextView.setText("单身");
		} else if ("2".equals(marital_status)) {
			userMaritalStateTextView.setText("恋爱");
		} else if ("3".equals(marital_status)) {
			userMaritalStateTextView.setText("已婚");
		} else {
			userMaritalStateTextView.setText("未知");
		}
		
		
	}
	
	/**
	 * Profile counterpart of getThreadFromCache: starts the profile fetch once per cycle, then
	 * returns the cached value under key, or null for absent, empty, unparseable or missing data.
	 */
	private Object getFromCache(String key, boolean isObject) {
		Object o = null;
		Thread thread = threadMap.get("common_user_data");
		if (thread == null) {
			thread = new Thread(getUserInfoRunnable);
			thread.start();
			threadMap.put("common_user_data", thread);
		}
		SharedPreferenceUtil sharedPreferenceUtil = appContext.getUserCacheSharedPreference();
		// This key has an underscore before "common_user_info" and must match the one written by
		// updateCache.
		String cacheJsonString = sharedPreferenceUtil.getString(fuid + "_common_user_info", "");
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
			return o;
		}
		
		JSONObject cacheDataJSONObject = null;
		try {
			cacheDataJSONObject = new JSONObject(cacheJsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if (cacheDataJSONObject == null || cacheDataJSONObject.length() == 0) {
			return o;
		}
		
		if (!cacheDataJSONObject.has(key)) {
			return o;
		}
		
		if (isObject) {
			return cacheDataJSONObject.optJSONObject(key);
		} else {
			return cacheDataJSONObject.optJSONArray(key);
		}
	}
	
	/**
	 * 更新缓存
	 *
	 * @return
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		if (responseMap == null || responseMap.isEmpty()) {
			return false;
		}
		
		// The profile JSON arrives as a string under "obj_user"; an empty value leaves the old
		// cache in place and returns false.
		String userData = responseMap.get("obj_user");
		if (StringUtil.isEmpty(userData)) {	// 没有新的数据，不更新缓存
			Log.d(LOG_TAG + "updateCache", "userData is empty");
			return false;
		}
		JSONObject cacheDataJSONObject = new JSONObject();
		try {
			// Each write replaces the whole cached entry for this fuid. Invalid JSON stores nothing.
			cacheDataJSONObject.put("common_user_data", new JSONObject(userData));
		} catch (JSONException e1) {
			e1.printStackTrace();
			return false;
		}
		
		try {
			// Must match the key read in getFromCache.
			String cacheKey = fuid + "_common_user_info";
			String cacheValue = cacheDataJSONObject.toString();
			Log.d(LOG_TAG + "updateCache", String.format("%s : %s", cacheKey, cacheValue));
			SharedPreferenceUtil sharedPreferenceUtil = appContext.getUserCacheSharedPreference();
			sharedPreferenceUtil.putString(cacheKey, cacheValue);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 根据生日获取星座
	 * @return
	 */
	private String getConstellation(int month, int day) {
		// month is a zero-based index into both arrays, with January as 0; each edge day is the
		// first day of that month belonging to the sign at the same index.
		String[] constellationArr = {"水瓶座", "双鱼座", "牡羊座", "金牛座", 
										"双子座", "巨蟹座", "狮子座", "处女座", "天秤座",
										"天蝎座", "射手座", "魔羯座"};
		int[] constellationEdgeDay = {20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
		int index = month;
		// 所查询日期在分割日之前，索引-1，否则不变
		if (day < constellationEdgeDay[month]) {
			index -= 1;
		}
		// 返回索引指向的星座string
		return index >= 0 ? constellationArr[index] : constellationArr[11];
	}
	
	/**
	 * Returns true only for code "1" or a response with no "code" key. A null map and codes 0, -1,
	 * 1001, 1002 and 9000 to 9002 show a Toast, while 9003 to 9007 and any unlisted code call
	 * breakToLogin; all of these return false.
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		// 判断发起网络请求是否有响应
		if (responseMap == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		// 判断状态码
		if (responseMap.containsKey("code")) {
			switch (responseMap.get("code")) {
			
			case "0":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				return false;
				
			case "1":
				return true;
				
			case "-1":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				return false;
				
			case "1001":
				Toast.makeText(mContext, "请求fuid错误", Toast.LENGTH_SHORT).show();
				return false;
				
			case "1002":
				Toast.makeText(mContext, "请求fuid错误", Toast.LENGTH_SHORT).show();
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
				breakToLogin();
				return false;
				
			case "9004":
				breakToLogin();
				return false;
				
			case "9005":
				breakToLogin();
				return false;
				
			case "9006":
				breakToLogin();
				return false;
				
			case "9007":
				breakToLogin();
				return false;
	
			default:
				breakToLogin();
				return false;
				
			}
			
		} else {	// 没有code，也认为是正确的数据
			return true;
		}
	}

	/**
	 * ImageLoadingListener for all images
	 */
	private ImageLoadingListener avatarImageListener = new ImageDisplayListener();
	
	/**
	 * Static, so the set of displayed URIs is shared by every instance and outlives this activity
	 * for the life of the process.
	 */
	private static class ImageDisplayListener extends SimpleImageLoadingListener {
		
		/**
		 * Synchronized because image-loading callbacks and the UI may touch it from different
		 * threads.
		 */
		final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// contains followed by add is not atomic; at worst the same URI fades in twice.
				boolean firstDisplay = !displayedImages.contains(imageUri);

				if (firstDisplay) {
					// Fades the image in over 500 ms only on a URI's first successful load; later
					// loads appear at once.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 实现OnClickListener事件的回调函数:onClick()
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.title_bar_return_ImageView:
			/* 返回按钮事件 */
			CommonUserInfoActivity.this.finish();
			break;
			
		// The two tabs swap visibility of the content panels and swap selected and default
		// backgrounds; the info tab uses the left-side drawables and the posts tab the right-side
		// ones.
		case R.id.general_personal_user_info_LinearLayout:
			/* 用户资料，点击事件 */
			userInfoContentLinearLayout.setVisibility(View.VISIBLE);
			userInvitationContentLinearLayout.setVisibility(View.GONE);
			userInfoLinearLayout.setBackgroundResource(R.drawable.common_section_left);
			userInvitationLinearLayout.setBackgroundResource(R.drawable.common_default_right);
			break;
			
		case R.id.general_personal_user_invitation_LinearLayout:
			/* “帖子”，点击事件 */
			userInfoContentLinearLayout.setVisibility(View.GONE);
			userInvitationContentLinearLayout.setVisibility(View.VISIBLE);
			userInvitationLinearLayout.setBackgroundResource(R.drawable.common_section_right);
			userInfoLinearLayout.setBackgroundResource(R.drawable.common_default_left);
			break;
			
		// Clicks on the space section are received but do nothing.
		case R.id.general_personal_user_qzone_RelativeLayout:

			break;
			
		case R.id.general_personal_send_message_Button:
			/* “私信”，点击事件 */
			System.out.println("----fuid = "+fuid);
			System.out.println("------user id = "+appContext.getUser_2().getUid());
			
			// Passes the viewed user's fuid, avatar URL and name to the chat screen; avatar and
			// name are null if no profile has been rendered yet.
			Intent intent6 = new Intent(this, UserInstantMessageActivity.class);
			intent6.putExtra("fuid", fuid);
			intent6.putExtra("send_avatar", userAvatar);
			intent6.putExtra("userName", userName);
			startActivity(intent6);
			break;
			
		default:
			break;
		}
	}
}
