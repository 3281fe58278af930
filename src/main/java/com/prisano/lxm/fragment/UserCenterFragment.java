package com.prisano.lxm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CommonWebViewActivity;
import com.prisano.lxm.activity.CommonWebViewApplicationActivity;
import com.prisano.lxm.activity.FeedbackListActivity;
import com.prisano.lxm.activity.NostradamusUserNoticeActivity;
import com.prisano.lxm.activity.UserHomeActivity;
import com.prisano.lxm.activity.UserInfoActivity;
import com.prisano.lxm.activity.UserInstantMessageListActivity;
import com.prisano.lxm.activity.UserSettingActivity;
import com.prisano.lxm.app.AppConfig;
import com.prisano.lxm.logic.UserInfoHttpLogic;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseViewPagerFragment implements View.OnClickListener {
	/**
	 * The anonymous class's name ends in a '$' suffix. Cutting at the last '$' leaves this class's
	 * full name, and ":" is then appended. For example, "...UserCenterFragment$1" gives
	 * "...UserCenterFragment:".
	 */
	private final static String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	private final int GET_USER_CENTER_INFO = 1281;

	private static final int TYPE_INFO = 1;

	protected Context mContext = null;

	/** 底层跟布局 */
	private View userCenterFragmentView;

	private ImageView LVImageView;
	private ImageView avatarImageView;
	private TextView userNameTextView;
	private TextView constellationTextView;
	private View lineView;
	private RelativeLayout userMessageRelativeLayout;
	private RelativeLayout userHomeRelativeLayout;
	private RelativeLayout userLVRelativeLayout;
	private RelativeLayout userSettingRelativeLayout;
	private RelativeLayout shareRelativeLayout;
	private RelativeLayout feedbackRelativeLayout;
	private RelativeLayout aboutLXMRelativeLayout;
	private RelativeLayout userIMHotRelativeLayout;
	private TextView userIMCountTextView;
	private ImageView userHomeHotImageView;

	private ImageView editorImageView;

	private String gid;
	private boolean isPrepared;
	private boolean isVisible;

	private Map<String, Thread> threadMap = new HashMap<String, Thread>();

	private Handler handler;
	private Runnable getUserInfoRunnable;

	private BroadcastReceiver globalRedDotReceiver;

	private DisplayImageOptions avatarDisplayOption;
	private DisplayImageOptions options;

	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

	private String avatarUrl;

	private class GlobalRedDotBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("LOG_TAG", "globalRedDotReceiver run");
			Bundle bundle = intent.getExtras();
			String redDotKey = bundle.getString("red_dot_key");
			// The message keys recompute the badge from the stored flags and counts. "my_reply"
			// only turns the home dot on; hiding it is left to onResume.
			switch (redDotKey) {
			case "my_message":
			case "system_message":
				Log.d("LOG_TAG GlobalRedDotReceiver", "my_message");
				Log.d("LOG_TAG GlobalRedDotReceiver", "system_message");
				Log.d("LOG_TAG GlobalRedDotReceiver", redDotKey);
				updateRedDot();
				break;
			case "my_reply":
				userHomeHotImageView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/** 星座数组 */
	private String[] constellationList = new String[] { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座",
			"摩羯座", "水瓶座", "双鱼座" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		userCenterFragmentView = inflater.inflate(R.layout.fragment_usercenter, container, false);
		/** 标志位，标志已经初始化完成 */
		isPrepared = true;

		// initThread must run before initView, because initView calls refreshView. That call
		// starts a Thread with getUserInfoRunnable, and if the runnable were still null the thread
		// would do nothing. threadMap would still record that thread, so no request would ever be
		// sent.
		initThread();
		initView();
		/** 将视图的初始化工作放在lazyLoad方法里 */
		lazyLoad();
		return userCenterFragmentView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The home dot is re-read from the stored flag, since tapping the home row clears it while
		// this screen is away.
		if (appContext.getRedDot("my_reply")) {
			userHomeHotImageView.setVisibility(View.VISIBLE);
		} else {
			userHomeHotImageView.setVisibility(View.GONE);
		}
		updateRedDot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (globalRedDotReceiver != null) {
			getActivity().unregisterReceiver(globalRedDotReceiver);
			globalRedDotReceiver = null;
		}
	}

	/**
	 * The fade-in runs only the first time each URI is shown. The list is static, so a later
	 * refresh with the same URL skips the animation, and the list grows by one entry per distinct
	 * URI.
	 */
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {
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

	private void initView() {
		Log.d(LOG_TAG + "gid = ", appContext.getUser_2().getRoleType());

		avatarImageView = (ImageView) userCenterFragmentView.findViewById(R.id.user_center_avatar_ImageView);
		userNameTextView = (TextView) userCenterFragmentView.findViewById(R.id.user_center_name_TextView);
		constellationTextView = (TextView) userCenterFragmentView.findViewById(R.id.user_center_constellation_TextView);
		lineView = userCenterFragmentView.findViewById(R.id.user_center_user_home_View);

		userMessageRelativeLayout = (RelativeLayout) userCenterFragmentView
				.findViewById(R.id.user_center_user_message_RelativeLayout);
		userMessageRelativeLayout.setOnClickListener(this);
		userHomeRelativeLayout = (RelativeLayout) userCenterFragmentView
				.findViewById(R.id.user_center_user_home_RelativeLayout);
		userHomeRelativeLayout.setOnClickListener(this);
		userLVRelativeLayout = (RelativeLayout) userCenterFragmentView
				.findViewById(R.id.user_center_user_lv_RelativeLayout);
		userLVRelativeLayout.setOnClickListener(this);

		userSettingRelativeLayout = (RelativeLayout) userCenterFragmentView
				.findViewById(R.id.user_center_setting_RelativeLayout);
		userSettingRelativeLayout.setOnClickListener(this);

		shareRelativeLayout = (RelativeLayout) userCenterFragmentView
				.findViewById(R.id.user_center_user_share_RelativeLayout);

		feedbackRelativeLayout = (RelativeLayout) userCenterFragmentView
				.findViewById(R.id.user_center_user_feedback_RelativeLayout);

		aboutLXMRelativeLayout = (RelativeLayout) userCenterFragmentView
				.findViewById(R.id.user_center_user_about_lxm_RelativeLayout);

		editorImageView = (ImageView) userCenterFragmentView.findViewById(R.id.user_center_editor_ImageView);
		editorImageView.setOnClickListener(this);

		LVImageView = (ImageView) userCenterFragmentView.findViewById(R.id.user_center_lv_ImageView);

		userIMHotRelativeLayout = (RelativeLayout) userCenterFragmentView
				.findViewById(R.id.title_IM_count_RelativeLayout);
		userIMCountTextView = (TextView) userCenterFragmentView.findViewById(R.id.title_IM_count_TextView);
		userHomeHotImageView = (ImageView) userCenterFragmentView.findViewById(R.id.user_home_red_dot_ImageView);

		shareRelativeLayout.setOnClickListener(this);
		feedbackRelativeLayout.setOnClickListener(this);
		aboutLXMRelativeLayout.setOnClickListener(this);

		// The default icon shows while loading, for an empty URI and on failure. 1080 is the
		// corner radius passed to RoundedBitmapDisplayer.
		avatarDisplayOption = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_touxiang_moren)
				.showImageForEmptyUri(R.drawable.icon_touxiang_moren).showImageOnFail(R.drawable.icon_touxiang_moren)
				.cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1080)).build();

		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

		refreshView();

		/** 使用BroadcastReceiver来更新UserCenterFragment界面的Red Dot */
		globalRedDotReceiver = new GlobalRedDotBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("global.receiver.red_dot");
		getActivity().registerReceiver(globalRedDotReceiver, filter);

		// Role "1" shows the level row. Role "2" hides the row and its divider. Any other role
		// leaves the layout's defaults.
		if (appContext.getUser_2().getRoleType().equals("1")) {
			userLVRelativeLayout.setVisibility(View.VISIBLE);
		} else if (appContext.getUser_2().getRoleType().equals("2")) {
			userLVRelativeLayout.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the tab becomes visible, lazyLoad refreshes from the cache.
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}

	/**
	 * 页面可见时调用此方法
	 */
	protected void onVisible() {
		Log.d(LOG_TAG + "onVisible", "Run onVisible");
		lazyLoad();
	}

	protected void onInvisible() {
	}

	/**
	 * 若布局未初始化，则跳过刷新数据缓存方法
	 */
	private void lazyLoad() {
		// Both flags are needed. setUserVisibleHint can fire before onCreateView, when no views
		// exist yet. In that case onCreateView's own lazyLoad call does the refresh.
		if (!isPrepared || !isVisible) {
			return;
		}
		refreshView();
	}

	@SuppressLint("HandlerLeak")
	private void initThread() {
		// 创建线程的handler，处理http请求结果
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 处理http请求，将结果放入缓存
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				// Responses rejected by onHttpResponse stop here, before the result code is
				// checked or the cache is touched.
				if (!UserCenterFragment.this.onHttpResponse(responseMap)) {
					Log.d(LOG_TAG + "handleMessage", "Error happend!");
					UserCenterFragment.this.threadMap.clear();
					return;
				}
				// 根据返回标志位，判断请求情况
				switch (msg.what) {
				case GET_USER_CENTER_INFO:
					if (UserCenterFragment.this.checkGetResult(responseMap)) {
						/** 请求成功 */
						UserCenterFragment.this.updateCache(responseMap);
						// refreshView runs before threadMap is cleared. Its getFromCache call
						// still finds the finished thread, so it does not start another request.
						// Clearing first would fetch, refresh and fetch again in a loop. After
						// this, the next refresh starts one new request.
						if (UserCenterFragment.this.isAdded()) {
							UserCenterFragment.this.refreshView();
						}

						/** 全局缓存map清空 */
						UserCenterFragment.this.threadMap.clear();
					} else {
						UserCenterFragment.this.threadMap.clear();
					}
					break;

				default:
					/** 异常情况 */
					break;
				}
			}
		};
		getUserInfoRunnable = new Runnable() {

			@Override
			public void run() {
				UserInfoHttpLogic userInfoHttpLogic = new UserInfoHttpLogic();
				Map<String, String> data = userInfoHttpLogic.getUserInfo(appContext.getUser_2().getUid(),
						appContext.getUser_2().getLoginkey());

				Message msg = new Message();
				msg.what = GET_USER_CENTER_INFO;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
	}

	private void refreshView() {
		JSONObject userData = (JSONObject) getFromCache("userdata", true);
		if (userData == null) {
			Log.d(LOG_TAG + "refreshView", "userData is null");
			return;
		}

		String phone = userData.optString("phone");
		String username = userData.optString("username");
		String birth = userData.optString("birth");
		// Values 1–12 map to constellationList[value - 1], so 1 gives the first entry. A missing
		// field defaults to 0, which is shown as unknown.
		int constellationValue = userData.optInt("constellation", 0);
		String address = userData.optString("address");
		String age = userData.optString("age");
		String gid = userData.optString("gid");
		String grade = userData.optString("grade");
		avatarUrl = userData.optString("avatar");
		String postCount = userData.optString("post_count");
		String signatrue = userData.optString("signatrue");
		String sex = userData.optString("sex");
		String LVLogoUrl = userData.optString("user_group_logo");
		String maritalstatus = userData.optString("marital_status");

		// With no avatar URL, the image view keeps what it already shows.
		if (!StringUtil.isEmpty(avatarUrl)) {
			Log.i(LOG_TAG + "refreshView", "avatar==" + avatarUrl);
			ImageLoader.getInstance().displayImage(avatarUrl, avatarImageView, avatarDisplayOption,
					animateImageListener);
		}

		Log.d(LOG_TAG, "url = " + LVLogoUrl);
		ImageLoader.getInstance().displayImage(LVLogoUrl, LVImageView, options, animateImageListener);

		if(constellationValue == 0){
			constellationTextView.setText("未知");
		} else {
			constellationTextView.setText(constellationList[constellationValue-1]);
		}

		if (!StringUtil.isEmpty(username)) {
			userNameTextView.setText(username);
		}

		Drawable drawableNv;
		Drawable drawableNan;
		if ("0".equals(sex)) {
			drawableNv = getResources().getDrawable(R.drawable.icon_nv);
			drawableNv.setBounds(0, 0, drawableNv.getMinimumWidth(), drawableNv.getMinimumHeight());
			userNameTextView.setCompoundDrawables(null, null, drawableNv, null);

		} else if ("1".equals(sex)) {
			drawableNan = getResources().getDrawable(R.drawable.icon_nan);
			drawableNan.setBounds(0, 0, drawableNan.getMinimumWidth(), drawableNan.getMinimumHeight());
			userNameTextView.setCompoundDrawables(null, null, drawableNan, null);
		}
	}

	private Object getFromCache(String key, boolean isObject) {

		// 若尚未请求，启动线程获取用户信息
		Thread thread = threadMap.get("userdata");
		if (thread == null) {
			thread = new Thread(getUserInfoRunnable);
			thread.start();
			threadMap.put("userdata", thread);
		}

		// 直接返回json的结果
		String cacheJsonString = appContext.getUserDataSharedPreference().getString("user_center", "");

		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
			return null;
		}

		JSONObject cacheDataJSONObject = null;
		try {
			cacheDataJSONObject = new JSONObject(cacheJsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A parse failure or an empty object both count as no data, so the caller keeps the
		// current screen.
		if (cacheDataJSONObject == null || cacheDataJSONObject.length() == 0) {
			return null;
		}

		// 检测key值是否存在
		if (cacheDataJSONObject.has(key)) {
			// optJSONObject and optJSONArray return null when the stored value has the other type,
			// so isObject must match what was stored.
			if (isObject) {
				return cacheDataJSONObject.optJSONObject(key);
			} else {
				return cacheDataJSONObject.optJSONArray(key);
			}
		} else {
			return null;
		}
	}

	/* 更新缓存 */
	private boolean updateCache(Map<String, String> map) {
		// The user object is wrapped as {"userdata": ...} under "user_center", which is the shape
		// getFromCache reads. This returns false for a null or empty map or a missing obj_user. If
		// obj_user is not valid JSON, nothing is stored and false is returned.
		boolean res = false;
		if (map == null || map.isEmpty()) {
			return res;
		}

		String userData = map.get("obj_user");
		if (StringUtil.isEmpty(userData)) {
			Log.d(LOG_TAG + "updateCache", "userData is empty");
			return res;
		}

		// 更新用户信息
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userdata", new JSONObject(userData));
		} catch (JSONException e1) {
			e1.printStackTrace();
			return res;
		}

		try {
			String key = "user_center";
			Log.d(LOG_TAG + "updateCache", String.format("%s : %s", key, jsonObject.toString()));
			appContext.getUserDataSharedPreference().putString(key, jsonObject.toString());

			res = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	private void updateRedDot() {
		// The badge shows the sum of both counts, with anything over 99 shown as 99. If a flag is
		// set but the sum is 0, neither branch runs and the badge keeps its current visibility.
		if (appContext.getRedDot("my_message") || appContext.getRedDot("system_message")) {
			int countMessage = appContext.getRedDotCount("my_message") + appContext.getRedDotCount("system_message");
			if (countMessage > 99) {
				countMessage = 99;
				userIMHotRelativeLayout.setVisibility(View.VISIBLE);
				userIMCountTextView.setText(countMessage + "");
			} else if (countMessage > 0 && countMessage <= 99) {
				userIMHotRelativeLayout.setVisibility(View.VISIBLE);
				userIMCountTextView.setText(countMessage + "");
			}
		} else {
			userIMHotRelativeLayout.setVisibility(View.GONE);
		}
	}

	/* 请求结果处理 */
	protected boolean checkGetResult(Map<String, String> map) {
		/** 默认错误 */
		boolean result = false;
		/** 具体错误原因 */
		String errorReason = null;

		/** 返回码判断 */
		if (map == null) {
			/** 响应结果为空 */
			errorReason = "响应数据为空";
			Toast.makeText(context, errorReason, Toast.LENGTH_SHORT).show();
			return result;
		} else if (map.containsKey("code")) {
			// Code "1" means success. "-1" and "0", and 9000–9002, show a toast and fail.
			// 9003–9007 and any other code go to login. A map without "code" counts as success.
			String code = map.get("code");
			switch (code) {
			case "-1":
			case "0":
				/** 返回状态位为0，获取数据失败 */
				errorReason = "获取数据失败";
				Toast.makeText(context, errorReason, Toast.LENGTH_SHORT).show();
				return result;
			case "9000":
			case "9001":
			case "9002":
				/** 请求格式错误 */
				errorReason = "请求格式错误";
				Toast.makeText(context, errorReason, Toast.LENGTH_SHORT).show();
				return result;
			case "9003":
			case "9004":
			case "9005":
			case "9006":
			case "9007":
				/** 返回码表示需要重新登录，跳转到登录界面 */
				breakToLogin();
				return result;
			case "1":
				/** 返回码表示成功，做数据处理 */
				return true;
			default:
				/** 其他错误码，返回登录界面 */
				breakToLogin();
				return result;
			}
		}

		/** 没有返回码时视为成功 */
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// refreshView reads the cache written since the edit. It starts a new fetch only if no
		// request entry is recorded.
		if (resultCode == Activity.RESULT_OK && requestCode == TYPE_INFO) {
			refreshView();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 编辑资料
		case R.id.user_center_editor_ImageView: {
			Intent intentUserInfo = new Intent(mContext, UserInfoActivity.class);
			// avatarUrl comes from the last refreshView that found cached data, and stays null
			// until then.
			intentUserInfo.putExtra("avatar", avatarUrl);
			startActivityForResult(intentUserInfo, TYPE_INFO);
		}
			break;

		// 我的消息
		case R.id.user_center_user_message_RelativeLayout: {
			appContext.clearRedDot("my_message");
			appContext.clearRedDot("system_message");
			// Both message flags are cleared before branching. For a role other than "1" or "2",
			// no screen opens.
			if (appContext.getUser_2().getRoleType().equals("1")) {
				Intent intentMessage = new Intent(mContext, UserInstantMessageListActivity.class);
				startActivity(intentMessage);
			} else if (appContext.getUser_2().getRoleType().equals("2")) {
				Intent intentMessage = new Intent(mContext, NostradamusUserNoticeActivity.class);
				startActivity(intentMessage);
			}
		}
			break;

		// 我的主页
		case R.id.user_center_user_home_RelativeLayout: {
			appContext.clearRedDot("my_reply");
			Intent intentUserHome = new Intent(mContext, UserHomeActivity.class);
			startActivity(intentUserHome);
		}
			break;

		// 我的等级
		case R.id.user_center_user_lv_RelativeLayout: {
			// The level page gets uid and loginkey as query parameters on the web view host.
			String urlLV = AppConfig.webViewHost + "user_grade/user_grade.html?uid=" + appContext.getUser_2().getUid()
					+ "&loginkey=" + appContext.getUser_2().getLoginkey();
			Intent lvWebIntent = new Intent(getActivity(), CommonWebViewActivity.class);
			lvWebIntent.putExtra("url", urlLV);
			startActivity(lvWebIntent);
		}
			break;

		// 设置
		case R.id.user_center_setting_RelativeLayout: {
			Intent intentSetting = new Intent(mContext, UserSettingActivity.class);
			startActivity(intentSetting);
		}
			break;

		case R.id.user_center_user_share_RelativeLayout: {
			String urlShare = AppConfig.webViewHost + "share/index.html";
			Intent shareIntent = new Intent(getActivity(), CommonWebViewApplicationActivity.class);
			shareIntent.putExtra("url", urlShare);
			startActivity(shareIntent);
		}
			break;

		// 帮助反馈
		case R.id.user_center_user_feedback_RelativeLayout: {
			Intent intentFeedback = new Intent(mContext, FeedbackListActivity.class);
			startActivity(intentFeedback);
		}
			break;

		// 关于
		case R.id.user_center_user_about_lxm_RelativeLayout:
			String url = AppConfig.webViewHost + "about_us/about_us.html";
			Intent aboutXXBIntent = new Intent(getActivity(), CommonWebViewApplicationActivity.class);
			aboutXXBIntent.putExtra("url", url);
			startActivity(aboutXXBIntent);
			break;

		default:
			break;
		}
	}
}
