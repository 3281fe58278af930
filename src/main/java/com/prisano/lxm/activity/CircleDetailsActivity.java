/*
 * Shows one circle's details (logo, background, name, group and subscriber counts, introduction
 * and group list) and lets the user follow or unfollow it, open a group, or create one. Every
 * screen fill goes through refreshView. It draws only from a JSON copy kept in the user cache
 * SharedPreferences under cid plus "_circle_details_info", and getFromCache also starts a
 * background fetch when threadMap has no "circle_dateils" entry. Worker threads run the Runnables
 * and post their response maps to a main-thread Handler keyed by message what, which checks the
 * result, rewrites the cache and calls refreshView again. Follow and unfollow results adjust
 * followCount and isFollow on screen and patch the cached JSON through updateFollowState, so later
 * cache reads agree.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.BitmapUtil;
import com.lanmenex.library.util.SharedPreferenceUtil;
import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.lanmenex.library.widget.MultiLineListView;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.CircleDetailsGroupAdapter;
import com.prisano.lxm.logic.CircleHttpLogic;
import com.prisano.lxm.logic.GroupInfoHttpLogic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleDetailsActivity extends BaseActivity  implements View.OnClickListener{

	/** 获取类名 **/  
	private static final String LOG_TAG = new Object(){ public String getClassName(){ String clazzName = this.getClass().getName();  return clazzName.substring(0, clazzName.lastIndexOf('$')); } }.getClassName()+":";
	
	/**
	 * Set to this activity in onCreate and used as the Context for toasts and Intents; it is null
	 * before that.
	 */
	protected Context mContext = null;
	
	private ImageView returnImageView;//返回按钮
	private ImageView logoImageView;//学院圈logo
	private TextView nameTextView;//学院圈名字
	private TextView groupCountTextView;//小组数量
	private TextView subscriptionCountTextView;//订阅人数
	private Button  subscriptionButton;//订阅按钮
	private MultiLineListView listView;//list
	private ScrollView scrollView;//滚动控件
	private ImageButton createGroupImageButton;
	private TextView shortContentTextView;//学院圈介绍，短，默认显示
	private TextView longContentTextView;//学院圈介绍，长
	private ImageView moreContentImageView;
	private RelativeLayout noNetWorkRelativeLayout;//无网络提示
	private ImageView noNetworkImageView;//无网络按钮
	private LinearLayout moreContentLinearLayout;
	private FrameLayout circleIntroductionFL;
	private ImageView circleDetailsBGImageView;
	private TextView followStateTextView; //订阅状态
	/**
	 * Full-colour logo bitmap and a copy derived from it by BitmapUtil.lum, both set by
	 * getImageViewBitmap once the logo first loads; followed circles show bitmap and unfollowed
	 * ones show grayBitmap.
	 */
	private Bitmap bitmap;
	private Bitmap grayBitmap;


	/**
	 * Rebuilt by each refreshView from lst_circle_group; the item click listener reads cgid from
	 * it by list position.
	 */
	private List<Map<String, String>> list;
	private CircleDetailsGroupAdapter adapter;
	
	private Handler handler;
	/**
	 * Holds at most the "circle_dateils" entry; while that entry is present, getFromCache starts
	 * no new details fetch. The handler clears it after each details response, so the next
	 * refreshView fetches again.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	/**
	 * Subscriber count as a string, read from the cached "folllows" field and moved by one after
	 * each successful follow or unfollow.
	 */
	private String followCount;
	
	/**
	 * Static, so one value is shared by every instance of this activity; refreshView overwrites it
	 * when cached data exists, and the follow handlers set it to "1" or "0".
	 */
	private static String isFollow;// 是否订阅 0否,1是
	private String cid;
	private String cgid;//小组id
	/**
	 * The logo uses a per-instance listener that also derives the two logo bitmaps; the background
	 * uses a static nested class whose list of seen URIs is shared across instances.
	 */
	private ImageLoadingListener logoImageListener = new LogoImageDisplayListener();
	private DisplayImageOptions optionsLogo;
	private BGImageDisplayListener BGImageListener = new BGImageDisplayListener();
	private DisplayImageOptions options;
	
	/**
	 * Set true by the first pre-draw pass in refreshView and never reset here, so the more control
	 * is judged only from the first introduction measured in this instance.
	 */
	private boolean isShowState = false;
	/**
	 * True while the short introduction is the one shown; each click on moreContentLinearLayout
	 * flips it and swaps the two text views.
	 */
	private boolean isShowShortTextProcess = true;

	/**
	 * Created in initThread; each one runs one blocking HTTP call on a worker thread and hands the
	 * result map to handler under its own message what.
	 */
	private Runnable getCircleDetailsInfoRunnable;//获取学院圈信息
	private Runnable addFollowCircleRunnable;//订阅学院圈
	private Runnable cancelFollowCircleRunnable;//取消订阅学院圈
	private Runnable addFollowGroupRunnable;//加入小组

	/**
	 * Message what values that route each response to its branch in handleMessage;
	 * CREATE_GROUP_REQUESTCODE instead tags the create-group activity result.
	 */
	private final int GET_CIRCLE_DETAILS_INFO = 0x203;
	private final int ADD_FOLLOW_INFO = 0x204;
	private final int CANCEL_FOLLOW_INFO = 0x205;
	private final int ADD_FOLLOW_GROUP_INFO = 0x503;
	private final int CREATE_GROUP_REQUESTCODE = 0x206;


	/**
	 * initThread runs before initView because initView ends in refreshView, which may start a
	 * worker thread that posts to handler, so the handler and Runnables must already exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_details);
		mContext = CircleDetailsActivity.this;
		setLogTag(LOG_TAG);
		initThread();
		initView();
	}

	/**
	 * Only an OK result for CREATE_GROUP_REQUESTCODE refreshes; any non-OK result, whatever its
	 * request code, shows the create-group failure toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case CREATE_GROUP_REQUESTCODE:
				refreshView();
				break;

			default:
				break;
			}
		}else{
			Toast.makeText(mContext, "创建小组失败", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Refreshing here redraws from the cache and, when threadMap is empty, also starts a new
	 * details fetch, so returning to this screen re-reads the server copy.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		refreshView();
	}

	/*
	 * 初始化
	 */
	private void initView() {
		// getExtras must be non-null and carry "cid"; that value keys both the server requests and
		// the cache entry.
		Intent intent = getIntent();
		cid = intent.getExtras().getString("cid");

		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		logoImageView = (ImageView) findViewById(R.id.magic_school_details_logo_ImageView);
		nameTextView = (TextView) findViewById(R.id.magic_school_details_name_TextView);
		subscriptionButton = (Button) findViewById(R.id.magic_school_details_subscription_Button);
		groupCountTextView = (TextView) findViewById(R.id.magic_school_details_team_count_TextView);
		subscriptionCountTextView = (TextView) findViewById(R.id.magic_school_details_subscription_count_TextView);
		listView = (MultiLineListView) findViewById(R.id.magic_school_details_team_MultiLineListView);
		scrollView = (ScrollView) findViewById(R.id.magic_school_details_ScrollView);
		createGroupImageButton = (ImageButton) findViewById(R.id.create_group_button);
		circleIntroductionFL = (FrameLayout) findViewById(R.id.circle_details_content_FL);
		shortContentTextView = (TextView) findViewById(R.id.circle_details_content_short);
		longContentTextView = (TextView) findViewById(R.id.circle_details_content_long);
		moreContentImageView = (ImageView) findViewById(R.id.circle_details_more_content_ImageView);
		moreContentLinearLayout = (LinearLayout) findViewById(R.id.circle_details_content_LinearLayout);
		followStateTextView = (TextView) findViewById(R.id.circle_details_follow_state_TextView);
		circleDetailsBGImageView = (ImageView) findViewById(R.id.circle_details_backgroup_ImageView);
		noNetworkImageView = (ImageView) findViewById(R.id.common_no_network_ImageView);
		noNetWorkRelativeLayout = (RelativeLayout) findViewById(R.id.common_no_network_RelativeLayout);

		//小组list，设置item的监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Opens the group's thread list with the cgid of the clicked row; position indexes
				// list as it was rebuilt by the latest refreshView.
				Intent intent = new Intent(mContext ,CircleGroupThreadListActivity.class);
				intent.putExtra("cgid", list.get(position).get("cgid"));
				startActivity(intent);
			}
		});

		// Kept disabled until refreshView has cached data to fill in, and disabled again on each
		// click until the follow or cancel response arrives.
		subscriptionButton.setClickable(false);
		subscriptionButton.setEnabled(false);

		// 设置监听
		noNetWorkRelativeLayout.setOnClickListener(this);
		noNetworkImageView.setOnClickListener(this);
		returnImageView.setOnClickListener(this);
		subscriptionButton.setOnClickListener(this);
		createGroupImageButton.setOnClickListener(this);
		moreContentLinearLayout.setOnClickListener(this);

		scrollView.requestChildFocus(returnImageView, null);

		// Logo and background images are cached in memory and on disk, so repeated displays of the
		// same URI can be served from those caches.
		optionsLogo = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true).build();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();

		// Draws whatever cached copy exists right away; the fetch started inside getFromCache then
		// updates it through the handler.
		refreshView();
	}
	/**
	 * Builds the main-thread Handler and the four Runnables; the no-argument Handler binds to the
	 * calling thread's looper, which is the UI thread because onCreate calls this method.
	 */
	@SuppressLint("HandlerLeak")
	private void initThread(){

		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				// msg.obj is the map returned by the HTTP logic class, passed unchanged to
				// onHttpResponse and the check methods.
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;		
				Log.d(LOG_TAG+"handleMessage","responseMap"+responseMap);

				// When onHttpResponse rejects a response, only the details request shows the
				// no-network layout. Follow requests only re-enable the button, and join requests
				// fail without any visible change.
				if (!onHttpResponse(responseMap)) {
					if(msg.what == GET_CIRCLE_DETAILS_INFO){
						noNetWorkRelativeLayout.setVisibility(View.VISIBLE);
						// Clearing the entry lets the next refreshView or onRestart start a new
						// fetch.
						threadMap.clear();
					}else if(msg.what == ADD_FOLLOW_INFO || msg.what == CANCEL_FOLLOW_INFO){
						subscriptionButton.setClickable(true);
						subscriptionButton.setEnabled(true);
					}
				} else {
					switch(msg.what){
					case GET_CIRCLE_DETAILS_INFO:
						if(checkGetResult(responseMap)){
							updateCache(responseMap);
							// The entry put here before refreshView stops getFromCache from
							// starting another fetch; without it each successful response would
							// trigger the next request. The entry is removed right after the
							// redraw.
							threadMap.put("circle_dateils", Thread.currentThread());
							refreshView();
							//获取到数据之后，线程任务可以取消
							threadMap.clear();
						}else{
							threadMap.clear();
						}
						// Any details response that passes onHttpResponse hides the no-network
						// layout, even when checkGetResult returned false.
						if(noNetWorkRelativeLayout.getVisibility() == View.VISIBLE){
							noNetWorkRelativeLayout.setVisibility(View.GONE);
						}
						break;
					case ADD_FOLLOW_INFO:
						subscriptionButton.setClickable(true);
						subscriptionButton.setEnabled(true);
						if(checkGetResult(responseMap)){
							// followCount must hold a decimal integer string, as read from
							// "folllows" in refreshView; for example "12" becomes "13". The button
							// is re-enabled whatever checkGetResult returns.
							followCount = Integer.parseInt(followCount) + 1 + "";
							subscriptionCountTextView.setText(followCount+"人订阅");
							followStateTextView.setText("取消订阅");
							subscriptionButton.setBackgroundResource(R.drawable.circle_details_follow_select);
							isFollow = "1";
							updateFollowState(isFollow);
							// Switches the logo to the full-colour copy made by
							// getImageViewBitmap.
							logoImageView.setImageBitmap(bitmap);
						}
						break;
					case CANCEL_FOLLOW_INFO:
						subscriptionButton.setClickable(true);
						subscriptionButton.setEnabled(true);
						if(checkGetResult(responseMap)){
							// Example: followCount "13" becomes "12", and updateFollowState then
							// stores it together with is_follow "0".
							followCount = Integer.parseInt(followCount) - 1 + "";
							subscriptionCountTextView.setText(followCount+"人订阅");
							followStateTextView.setText("订阅");
							subscriptionButton.setBackgroundResource(R.drawable.circle_details_follow_default);
							isFollow = "0";
							updateFollowState(isFollow);
							logoImageView.setImageBitmap(grayBitmap);
						}
						break;
					case ADD_FOLLOW_GROUP_INFO:
						// Uses checkFollowGroupResult, whose error codes differ from
						// checkGetResult; on success it opens the thread list of the group held in
						// cgid.
						if(checkFollowGroupResult(responseMap)){
							Intent intent = new Intent(mContext,CircleGroupThreadListActivity.class);
							intent.putExtra("cgid", cgid);
							startActivity(intent);
						}else{
							Toast.makeText(mContext, "加入小组失败", Toast.LENGTH_SHORT).show();
						}
						break;
					default:
						break;						
					}
				}

			}

		};

		// Runs on a worker thread; the request is built from the uid and loginkey of appContext's
		// user plus cid, and the resulting map is posted as GET_CIRCLE_DETAILS_INFO.
		getCircleDetailsInfoRunnable = new Runnable() {

			@Override
			public void run() {
				CircleHttpLogic circleHttpLogic = new CircleHttpLogic();
				Map<String, String> map = circleHttpLogic.getCircleDetailsInfo(appContext.getUser_2().getUid(),
						appContext.getUser_2().getLoginkey(),cid);

				// sendMessage queues the message on handler's looper, so the view updates in
				// handleMessage run on the UI thread.
				Message mBroadcastMessage = new Message();
				mBroadcastMessage.what = GET_CIRCLE_DETAILS_INFO;
				mBroadcastMessage.obj = map;
				handler.sendMessage(mBroadcastMessage);
			}
		};

		// Same pattern as the details request, posting ADD_FOLLOW_INFO; onClick starts it only
		// when isFollow is "0".
		addFollowCircleRunnable = new Runnable() {

			@Override
			public void run() {
				CircleHttpLogic circleHttpLogic = new CircleHttpLogic();
				Map<String, String> map = circleHttpLogic.addFollowCircle(appContext.getUser_2().getUid(),
						appContext.getUser_2().getLoginkey(),cid);

				Message mBroadcastMessage = new Message();
				mBroadcastMessage.what = ADD_FOLLOW_INFO;
				mBroadcastMessage.obj = map;
				handler.sendMessage(mBroadcastMessage);
			}
		};
		// Posts CANCEL_FOLLOW_INFO; onClick starts it only when isFollow is "1".
		cancelFollowCircleRunnable = new Runnable() {

			@Override
			public void run() {
				CircleHttpLogic circleHttpLogic = new CircleHttpLogic();
				Map<String, String> map = circleHttpLogic.cancelFollowCircle(appContext.getUser_2().getUid(),
						appContext.getUser_2().getLoginkey(),cid);

				Message mBroadcastMessage = new Message();
				mBroadcastMessage.what = CANCEL_FOLLOW_INFO;
				mBroadcastMessage.obj = map;
				handler.sendMessage(mBroadcastMessage);
			}
		};
		// Reads the cgid field at run time and calls GroupInfoHttpLogic.addConcernGroup instead of
		// the circle logic; the result is posted as ADD_FOLLOW_GROUP_INFO.
		addFollowGroupRunnable = new Runnable() {

			@Override
			public void run() {
				GroupInfoHttpLogic groupInfoHttpLogic = new GroupInfoHttpLogic();
				Map<String, String> map = groupInfoHttpLogic.addConcernGroup(appContext.getUser_2().getUid(),
						appContext.getUser_2().getLoginkey(),cgid);

				Message mBroadcastMessage = new Message();
				mBroadcastMessage.what = ADD_FOLLOW_GROUP_INFO;
				mBroadcastMessage.obj = map;
				handler.sendMessage(mBroadcastMessage);
			}
		};
	}
	/**
	 * Fills the screen from the cached "circle_dateils" object. With no cache it only logs,
	 * leaving the views and the disabled button as they are until a fetch started by getFromCache
	 * comes back. optString returns an empty string for missing fields, so an empty is_follow
	 * matches neither branch below and leaves the follow visuals unchanged.
	 */
	private void refreshView() {
		//从缓存当中获取数据
		JSONObject circleDetailsData = (JSONObject) getFromCache("circle_dateils", true);
		if (circleDetailsData == null) {
			Log.d(LOG_TAG+"refreshView", "circleDetailsData is null");
		}else{
			list = new ArrayList<Map<String,String>>();
			try {
				isFollow = circleDetailsData.optString("is_follow");//是否是学院圈订阅者，是：1，否：0
				followCount = circleDetailsData.optString("folllows");//订阅数
				String logo = circleDetailsData.optString("circle_logo");//学院圈logo
				String name = circleDetailsData.optString("circle_name");//学院圈名称
				// This local cid shadows the field, so the cached value never changes the id used
				// for requests or for the cache key.
				String cid = circleDetailsData.optString("cid");//学院圈id
				String group = circleDetailsData.optString("groups");//学院圈小组数
				String content = circleDetailsData.optString("introduction");//学院圈介绍
				String circle_bg = circleDetailsData.optString("circle_bg");
				/*
				 * 设置学院圈背景图
				 */
				circleDetailsBGImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The background loads asynchronously; BGImageDisplayListener fades in the first
				// completed load of each URI in the process.
				ImageLoader.getInstance().displayImage(circle_bg, circleDetailsBGImageView, options, BGImageListener);
				
				
				/*
				 * 设置学院圈名字，小组，订阅数和logo图片
				 */
				nameTextView.setText(name);
				groupCountTextView.setText(group+"个小组");
				subscriptionCountTextView.setText(followCount+"人订阅");

				// The logo also loads asynchronously, so the bitmaps applied just below come from
				// an earlier completed load in this instance, if there was one, because
				// getImageViewBitmap runs only when a URI first completes.
				ImageLoader.getInstance().displayImage(logo, logoImageView, optionsLogo, logoImageListener);
				
				if(isFollow.equals("0")){
					followStateTextView.setText("订阅");
					subscriptionButton.setBackgroundResource(R.drawable.circle_details_follow_default);
					logoImageView.setImageBitmap(grayBitmap);
				}else if(isFollow.equals("1")){
					followStateTextView.setText("取消订阅");
					subscriptionButton.setBackgroundResource(R.drawable.circle_details_follow_select);
					logoImageView.setImageBitmap(bitmap);
				}

				//填入短简介
				shortContentTextView.setText(content);
				//填入长简介，用于判断显示
				longContentTextView.setText(content);
				//获取长简介高度
				ViewTreeObserver viewTreeObserver = circleIntroductionFL.getViewTreeObserver();
				// Heights are valid only after layout, so the comparison waits for the next
				// pre-draw of circleIntroductionFL instead of running here, right after the text
				// was set.
				viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// The pre-draw listener removes itself after one run, and isShowState limits
						// the height comparison to the first pre-draw, when both text views have
						// been laid out. Returning true lets every frame draw.
						if(!isShowState){
							//长简介比短简介高时，显示“更多”按钮
							if(mesureDescription(shortContentTextView, longContentTextView)){
								moreContentLinearLayout.setVisibility(View.VISIBLE);
								moreContentImageView.setVisibility(View.VISIBLE);
							}

							isShowState = true;
						}
						circleIntroductionFL.getViewTreeObserver().removeOnPreDrawListener(this);
						return true;
					}
				});

				//学院圈组队信息
				JSONArray groupJsonArray = circleDetailsData.optJSONArray("lst_circle_group");
				// Each element becomes one row map with the seven string fields below; optString
				// stores an empty string for any field that is missing.
				for(int i=0;i<groupJsonArray.length();i++){
					JSONObject json = groupJsonArray.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("group_name", json.optString("group_name"));//小组名字
					map.put("uid", json.optString("uid"));//小组的id
					map.put("is_author", json.optString("is_author"));//是否是盟主
					map.put("cgid", json.optString("cgid"));//小组的id
					map.put("group_logo", json.optString("group_logo"));//小组logo
					map.put("introduction", json.optString("introduction"));//小组简介
					map.put("is_follow_group", json.optString("is_follow_group"));
					list.add(map);
				}
				
				
				// A new adapter is built on each refresh so the list view shows the list that was
				// just rebuilt.
				adapter = new CircleDetailsGroupAdapter(mContext,list);
				listView.setAdapter(adapter);

				// The click handler and the follow responses read isFollow and followCount, which
				// are set above only from cached data.
				subscriptionButton.setClickable(true);
				subscriptionButton.setEnabled(true);

			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Key picks the top-level field of the cached JSON, and isJsonObject chooses whether it is
	 * read as an object or an array. Returns null when the cached string is empty, unparsable, an
	 * empty object, or lacks Key. Before reading, it starts the details fetch when threadMap has
	 * no "circle_dateils" entry, so a cache hit still triggers a refresh from the server.
	 */
	private Object getFromCache(String Key, boolean isJsonObject) {
		Object dataObject = null;

		Thread getCacheThread = threadMap.get("circle_dateils");
		if(getCacheThread == null){
			getCacheThread = new Thread(getCircleDetailsInfoRunnable);
			getCacheThread.start();
			threadMap.put("circle_dateils", getCacheThread);
		}

		SharedPreferenceUtil userCacheSharedPreference = appContext.getUserCacheSharedPreference();
		// Example: cid "42" reads the preference key "42_circle_details_info", the same key that
		// updateCache and updateFollowState write.
		String key = cid+"_circle_details_info";
		String CacheJsonString = userCacheSharedPreference.getString(key, "");	
		if (StringUtil.isEmpty(CacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(CacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if ((cacheDataJSONObject != null)
					&& (cacheDataJSONObject.length() != 0)
					&& (cacheDataJSONObject.has(Key))) {
				if (isJsonObject) {
					dataObject = cacheDataJSONObject.optJSONObject(Key);
				} else {
					dataObject = cacheDataJSONObject.optJSONArray(Key);
				}

			}
			
		}
		return dataObject;
	}
	/**
	 * Returns false for a null or empty map, a missing, empty or unparsable "obj_circle", or a
	 * failed write.
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		// Stores the response's "obj_circle" JSON wrapped as an object under "circle_dateils", the
		// layout that getFromCache and updateFollowState read, under the per-cid key; the whole
		// entry is replaced, not merged.
		boolean result = true;
		if (responseMap == null) {
			result = false;
		} else {
			if (responseMap.isEmpty()) {
				result = false;
			} else {
				String magicSchoolData = responseMap.get("obj_circle");
				if (StringUtil.isEmpty(magicSchoolData)) {
					Log.d(LOG_TAG + "updateCache", "magicSchoolData is empty");
					result = false;
				} else {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("circle_dateils",new JSONObject(magicSchoolData));
					} catch (JSONException e) {
						e.printStackTrace();
						return false;
					}

					try {
						String key = cid+"_circle_details_info";
						Log.d(LOG_TAG + "updateCache",String.format("%s : %s", key, jsonObject.toString()));
						appContext.getUserCacheSharedPreference().putString(key, jsonObject.toString());
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}

				}

			}

		}
		return result;
	}
	
	/**
	 * 通过判断contentTextView的Height来判断显示
	 * @param shortContent  短简介
	 * @param longContent 长简介
	 */
	
	private boolean mesureDescription(TextView shortContent ,TextView longContent){
		// When the long view is taller, the short one is shown, the long one is hidden and true is
		// returned. Otherwise only the long view is shown and false keeps the more control hidden;
		// two zero heights also give false.
		boolean result =  false;
		int shortHeight = shortContent.getHeight();
		int longHeight = longContent.getHeight();
		if(longHeight>shortHeight){
			shortContent.setVisibility(View.VISIBLE);
			longContent.setVisibility(View.GONE);
			result = true;
		}else{
			shortContent.setVisibility(View.GONE);
			longContent.setVisibility(View.VISIBLE);
		}
		return result;
	}

	/**
	 * Flag 1 sets the icon used while the long text is expanded and 0 the one used while it is
	 * collapsed; any other value leaves the icon unchanged.
	 */
	private void toogleMoreView(int mFlag){
		if(mFlag == 0){
			moreContentImageView.setImageResource(R.drawable.circle_details_more_icon);
		}else if(mFlag == 1){
			moreContentImageView.setImageResource(R.drawable.common_threadlikes_icon);
		}
	}

	//判断数据是否为空
	protected boolean checkGetResult(Map<String, String> responseMap) {
		// Code "1", or a map without a "code" key, counts as success. A null map or a listed error
		// code shows a toast and returns false, while 9003 to 9007 and any unlisted code call
		// breakToLogin and also return false.
		boolean result = false;
		if (responseMap == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();

		} else {// 检测code
			if (responseMap.containsKey("code")) {
				String code = responseMap.get("code");
				switch (code) {
				case "1":
					result = true;
					break;
				case "-1":
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
					break;
				case "1001":
					Toast.makeText(mContext, "请求cid错误", Toast.LENGTH_SHORT).show();
					break;
				case "1002":
					Toast.makeText(mContext, "请求cid错误", Toast.LENGTH_SHORT).show();
					break;
				case "1003":
					Toast.makeText(mContext, "订阅学院出错", Toast.LENGTH_SHORT).show();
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
				result = true;
			}

		}
		return result;
	}
	/**
	 * Same shape as checkGetResult, with the join-group codes: 1001 to 1004 report a bad cgid, and
	 * 1005 and 1006 show their own messages. Toasts here use context rather than mContext.
	 */
	protected boolean checkFollowGroupResult(Map<String, String> responseMap) {
		boolean result = false;
		if (responseMap == null) {
			Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();

		} else {// 检测code
			if (responseMap.containsKey("code")) {
				String code = responseMap.get("code");
				switch (code) {
				case "1":
					result = true;
					break;
				case "-1":
					Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
					break;
				case "1001":
					Toast.makeText(context, "请求cgid错误", Toast.LENGTH_SHORT).show();
					break;
				case "1002":
					Toast.makeText(context, "请求cgid错误", Toast.LENGTH_SHORT).show();
					break;
				case "1003":
					Toast.makeText(context, "请求cgid错误", Toast.LENGTH_SHORT).show();
					break;
				case "1004":
					Toast.makeText(context, "请求cgid错误", Toast.LENGTH_SHORT).show();
					break;
				case "1005":
					Toast.makeText(context, "未订阅改小组所属的学院", Toast.LENGTH_SHORT).show();
					break;
				case "1006":
					Toast.makeText(context, "加入出错", Toast.LENGTH_SHORT).show();
					break;
				case "9000":
					Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "9001":
					Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "9002":
					Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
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
				result = true;
			}

		}
		return result;
	}
	/**
	 * displayedImages is static and wrapped in a synchronized list, so a URI fades in only on its
	 * first completed load in the whole process; later loads, even in a new activity, appear at
	 * once.
	 */
	private static class BGImageDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * 图片加载第一次显示监听器
	 */
	private class LogoImageDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Per-instance list, unlike the background listener, so each new activity fades the logo
		 * in again and derives bitmap and grayBitmap afresh on its first completion.
		 */
		final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
					getImageViewBitmap(imageView);
				}
			}
		}
	}
	/**
	 * Sets is_follow and folllows (taken from followCount) inside the cached circle_dateils object
	 * and writes the entry back, so a later refreshView from the cache shows the new state.
	 * Nothing is written if the cache is empty, unparsable or lacks circle_dateils.
	 */
	private void updateFollowState(String isFollow2) {
		SharedPreferenceUtil userCacheSharedPreference = appContext.getUserCacheSharedPreference();
		String key = cid+"_circle_details_info";
		String CacheJsonString = userCacheSharedPreference.getString(key, "");	
		if (StringUtil.isEmpty(CacheJsonString)) {
			Log.d(LOG_TAG + "updateFollowState", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(CacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if ((cacheDataJSONObject != null)
					&& (cacheDataJSONObject.length() != 0)){
				try {
					JSONObject circleDetailsData = cacheDataJSONObject.getJSONObject("circle_dateils");
					circleDetailsData.put("is_follow",isFollow2);
					circleDetailsData.put("folllows",followCount);
					userCacheSharedPreference.putString(key, cacheDataJSONObject.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
	}
	
	/**
	 * Reads the drawable the loader just displayed into bitmap, derives grayBitmap from it with
	 * BitmapUtil.lum, then shows the copy that matches isFollow: grayBitmap for "0", bitmap for
	 * "1".
	 */
	private void getImageViewBitmap(ImageView imageView){
		Bitmap beforeBitmap = BitmapUtil.getBitmapFromDrawable(imageView.getDrawable());
		bitmap = BitmapUtil.getBitmapFromDrawable(imageView.getDrawable());
		grayBitmap = BitmapUtil.lum(beforeBitmap, 50);
		if(isFollow.equals("0")){
			imageView.setImageBitmap(grayBitmap);
		}else if(isFollow.equals("1")){
			imageView.setImageBitmap(bitmap);
		}
	}
	/**
	 * Dispatches by view id for the views registered with this listener in initView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			finish();
			break;
		case R.id.common_no_network_RelativeLayout:
		case R.id.common_no_network_ImageView:
			// A repeat tap inside ViewUtil.isFastDoubleClick's 2000 window is ignored. Otherwise a
			// new details fetch always starts and replaces the threadMap entry, even if a fetch is
			// already running.
			if(!ViewUtil.isFastDoubleClick(2000)){
				Thread getContentThread = threadMap.get("circle_dateils");
				getContentThread = new Thread(getCircleDetailsInfoRunnable);
				getContentThread.start();
				threadMap.put("circle_dateils", getContentThread);
			}

			break;
		case R.id.create_group_button:
			/*
			 * 创建小组界面
			 */
			Intent intent = new Intent(CircleDetailsActivity.this,CreateGroupActivity.class);
			intent.putExtra("cid", cid);
			startActivityForResult(intent,CREATE_GROUP_REQUESTCODE);
			break;
		case R.id.circle_details_content_LinearLayout:
			// Swaps which introduction view is visible and changes the icon, then flips the flag
			// so the next click reverses it.
			if (isShowShortTextProcess) {
				shortContentTextView.setVisibility(View.GONE);
				longContentTextView.setVisibility(View.VISIBLE);
				toogleMoreView(1);
			} else {
				shortContentTextView.setVisibility(View.VISIBLE);
				longContentTextView.setVisibility(View.GONE);
				toogleMoreView(0);
			}
			isShowShortTextProcess = !isShowShortTextProcess;
			break;
		case R.id.magic_school_details_subscription_Button:
			// isFollow chooses the request; the button is disabled at once, and the handler
			// re-enables it when the matching follow or cancel response arrives, whatever its
			// result.
			if(isFollow.equals("0")){
				new Thread(addFollowCircleRunnable).start();
			}else if(isFollow.equals("1")){
				new Thread(cancelFollowCircleRunnable).start();
			}
			subscriptionButton.setClickable(false);
			subscriptionButton.setEnabled(false);
			break;

		default:
			break;
		}
		
	}
}
