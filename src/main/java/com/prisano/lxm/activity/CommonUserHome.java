/*
 * Shows another user's profile page: a list header with avatar, name, sex icon, signature, group
 * badge and post count, above a list of that user's posts. initView reads the "fuid" extra and
 * calls refreshView. refreshView draws from JSON cached in the user preferences, and getFromCache
 * starts one background fetch the first time it finds no thread in threadMap. The fetched map
 * returns through handler to checkGetResult, then updateCache writes the preferences and
 * refreshView redraws from them. initHandler must therefore run before initView.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.prisano.lxm.adapter.UserHomeAdapter;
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
 * 别人的个人中心
 * 
 */
public class CommonUserHome extends BaseActivity implements View.OnClickListener {
	// 外部类的类名（去掉匿名类的 $ 后缀）
	private static final String LOG_TAG = new Object() {
		// The anonymous class is named like "CommonUserHome$1". Cutting at the last '$' leaves the
		// outer class name, so LOG_TAG becomes "com.prisano.lxm.activity.CommonUserHome:".
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	private View userHomeView;
	/* 标题栏上的返回按键 */
	private ImageView returnImageView;
	/**
	 * Holds at most one thread, always under the key "common_user_thread_list". While an entry is
	 * present, getFromCache starts no new fetch; the handler clears it only after a successful
	 * response, so after a failure no further fetch happens for this activity.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();

	/**
	 * The what code that the fetch thread puts on its message so handleMessage can route the
	 * response.
	 */
	private static final int GET_RELEASE_INFO = 0x509;

	// 获取用户发布的信息
	private Runnable getReleaseInfoRunnable;

	/**
	 * Created in initHandler on the main thread, so handleMessage runs where the views may be
	 * touched, even though the fetch runs on a worker thread.
	 */
	private Handler handler;
	/* 列表控件 */
	private ListView listView;
	/* 标题栏上的消息按键 */
	private ImageView messageImageView;
	// listviewheader
	private View listViewHeaderView;
	// 头像
	private ImageView userAvatarImageView;
	// 名字
	private TextView userNameTextView;
	// LV
	private ImageView LVImageView;
	// 签名
	private TextView signatureTextView;
	private RelativeLayout onclickRelativeLayout;
	// 显示菩萨
	private ImageView divineImageView;
	// 数量
	private RelativeLayout countRelativeLayout;
	private TextView countTextView;
	// 显示图片的配置
	private DisplayImageOptions options;
	private DisplayImageOptions avatarDisplayOption;
	private UserHomeAdapter adapter;
	/**
	 * Rows built from lst_user_thread. Row i is shown at list position i + 1, because the header
	 * view takes position 0.
	 */
	private List<Map<String, String>> list;
	/**
	 * The viewed user's id, taken from the intent. It is sent with the request and is the prefix
	 * of the cache key.
	 */
	private String fuid;
	/**
	 * Set by refreshView from the cached "username". It stays null until cached data exists, and
	 * onClick passes it to the message screen.
	 */
	private String userName;

	// 图片首次显示时淡入
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

	@Override
	@SuppressLint("InflateParams")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userHomeView = this.getLayoutInflater().inflate(R.layout.activity_common_home, null);
		setContentView(userHomeView);
		mContext = this;
		setLogTag(LOG_TAG);
		// Must come before initView, because initView's refreshView calls getFromCache, which
		// builds a thread from getReleaseInfoRunnable.
		initHandler();
		initView();
	}

	/**
	 * 初始化各个组件
	 */
	@SuppressLint("InflateParams")
	private void initView() {
		Intent intent = getIntent();
		// The starting intent must carry extras. Without them getExtras() returns null and this
		// line throws.
		fuid = intent.getExtras().getString("fuid");
		returnImageView = (ImageView) userHomeView.findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		listView = (ListView) userHomeView.findViewById(R.id.common_home_ListView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, so rows are read at position - 1; for example, tapping
				// position 3 opens row 2. Types "3", "5" and any other value open nothing.
				if (list != null && list.size() >= 1 && position != 0) {
					if (list.get(position - 1).get("type").equals("1")) {
						Intent intentTopic = new Intent(mContext, TopicDetailActivity.class);
						intentTopic.putExtra("ttid", list.get(position - 1).get("ttid"));
						intentTopic.putExtra("keyboardState", "0");
						startActivity(intentTopic);
					} else if (list.get(position - 1).get("type").equals("2")) {
						Intent intent = new Intent(mContext, FortuneDetailsActivity.class);
						intent.putExtra("ftid", list.get(position - 1).get("ftid"));
						startActivity(intent);
					} else if (list.get(position - 1).get("type").equals("3")) {
					} else if (list.get(position - 1).get("type").equals("4")) {
						Intent intent = new Intent(mContext, ThreadDetailsActivity.class);
						intent.putExtra("ctid", list.get(position - 1).get("ctid"));
						intent.putExtra("keyboardState", "0");
						startActivity(intent);
					} else if (list.get(position - 1).get("type").equals("5")) {
					}
				}
			}
		});
		messageImageView = (ImageView) userHomeView.findViewById(R.id.title_bar_setting_ImageView);
		messageImageView.setOnClickListener(this);
		// ListViewHeader
		listViewHeaderView = this.getLayoutInflater().inflate(R.layout.listview_header_user_home, null);
		// Added here, before refreshView sets any adapter, so the header is always position 0 in
		// the click callback.
		listView.addHeaderView(listViewHeaderView);
		userAvatarImageView = (ImageView) listViewHeaderView.findViewById(R.id.user_home_avatar_ImageView);
		userNameTextView = (TextView) listViewHeaderView.findViewById(R.id.user_home_name_TextView);
		LVImageView = (ImageView) listViewHeaderView.findViewById(R.id.user_home_lv_ImageView);
		signatureTextView = (TextView) listViewHeaderView.findViewById(R.id.user_home_constellation_TextView);
		onclickRelativeLayout = (RelativeLayout) listViewHeaderView.findViewById(R.id.user_home_onclick_RelativeLayout);
		onclickRelativeLayout.setVisibility(View.GONE);
		// 主题数量
		countRelativeLayout = (RelativeLayout) listViewHeaderView.findViewById(R.id.user_home_count_RelativeLayout);
		countRelativeLayout.setVisibility(View.VISIBLE);
		// 菩萨
		divineImageView = (ImageView) listViewHeaderView.findViewById(R.id.user_home_divine_ImageView);
		countTextView = (TextView) listViewHeaderView.findViewById(R.id.user_home_count_TextView);
		// The same default avatar drawable is shown while loading, for an empty URI and on
		// failure; RoundedBitmapDisplayer is given a corner radius of 1080 pixels.
		avatarDisplayOption = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_touxiang_moren)
				.showImageForEmptyUri(R.drawable.icon_touxiang_moren)
				.showImageOnFail(R.drawable.icon_touxiang_moren).cacheInMemory(true)
				.cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1080)).build();
		// Used for the badge images: memory and disk caching only, with no placeholder drawables.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		// 刷新视图
		refreshView();
	}

	/**
	 * 处理获取数据的反馈信息
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
				// The request code is examined only when onHttpResponse accepts the map.
				if (onHttpResponse(responseMap)) {
					switch (msg.what) {
					case GET_RELEASE_INFO:
						if (checkGetResult(responseMap)) {
							// The boolean from updateCache is ignored, so refreshView runs even
							// when nothing new was stored and then redraws the old cache.
							updateCache(responseMap);
							refreshView();
							// Cleared after refreshView, so the getFromCache call inside that
							// redraw still finds the thread and does not start a second fetch.
							threadMap.clear();
						}
						break;
					default:
						break;
					}
				}
			}
		};
		// 获取用户发布的信息
		getReleaseInfoRunnable = new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread. The request sends the logged-in user's uid and
				// loginkey together with the viewed fuid.
				UserInfoHttpLogic userInfoHttpLogic = new UserInfoHttpLogic();
				Map<String, String> responseMap = userInfoHttpLogic.getUserReleaseInfo(appContext
						.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), fuid);
				Message msg = new Message();
				msg.what = GET_RELEASE_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
	}

	private void refreshView() {
		// On the first visit nothing is cached, so this returns null and the header stays empty
		// until the fetch result is stored and refreshView runs again.
		JSONObject userThreadData = (JSONObject) getFromCache("common_user_thread_list", true);
		if (null == userThreadData) {
			Log.d(LOG_TAG + "refreshThreadView", "userThreadData is null");
			return;
		}
		// optString returns an empty string for a missing key, so absent fields show as blank text
		// rather than throwing.
		String sex = userThreadData.optString("sex");
		userName = userThreadData.optString("username");
		String signatrue = userThreadData.optString("signatrue");
		String userGroupLogo = userThreadData.optString("user_group_logo");
		String avatar = userThreadData.optString("avatar");
		String threads = userThreadData.optString("threads");
		// 加载图像
		if (!StringUtil.isEmpty(avatar)) {
			Log.i(LOG_TAG + "refreshView", "avatar==" + avatar);
			ImageLoader.getInstance().displayImage(avatar, userAvatarImageView,
					avatarDisplayOption, animateImageListener);

		}

		userNameTextView.setText(userName);
		// With threads "12", this shows "TA发表的 ( 12 )", with the bracketed part in grey.
		countTextView.setText(Html.fromHtml("TA发表的 <font color=\"#BFBFBF\">( " + threads + " )</font>"));

		if ("0".equals(sex)) {
			// setCompoundDrawables uses the drawable's own bounds, so they are set from its
			// minimum size first. "0" puts this icon right of the name, "1" the other icon, and
			// any other value adds none.
			Drawable drawableNV = getResources().getDrawable(R.drawable.icon_nv);
			drawableNV.setBounds(0, 0, drawableNV.getMinimumWidth(), drawableNV.getMinimumHeight());
			userNameTextView.setCompoundDrawables(null, null, drawableNV, null);
		} else if ("1".equals(sex)) {
			Drawable drawableNan = getResources().getDrawable(R.drawable.icon_nan);
			drawableNan
					.setBounds(0, 0, drawableNan.getMinimumWidth(), drawableNan.getMinimumHeight());
			userNameTextView.setCompoundDrawables(null, null, drawableNan, null);
		}

		Log.i(LOG_TAG + "refreshView", "signatrue == " + signatrue);
		// 加载签名
		signatureTextView.setText(signatrue);
		// The viewer's role type and the viewed user's gid together choose the badge. Role "1"
		// shows the message button only for gid "1", while role "2" always hides it. For gid "2",
		// the LV image is hidden and the logo goes to divineImageView instead. Other combinations
		// leave the layout's visibility unchanged.
		if (appContext.getUser_2().getRoleType().equals("1")) {
			if (userThreadData.optString("gid").equals("1")) {
				messageImageView.setVisibility(View.VISIBLE);
				// 加载LV
				Log.i(LOG_TAG + "refreshView", "lv == " + userGroupLogo);
				ImageLoader.getInstance().displayImage(userGroupLogo, LVImageView, options,
						animateImageListener);
			} else if (userThreadData.optString("gid").equals("2")) {
				LVImageView.setVisibility(View.GONE);
				messageImageView.setVisibility(View.GONE);
				divineImageView.setVisibility(View.VISIBLE);
				// 加载菩萨
				Log.i(LOG_TAG + "refreshView", "lv == " + userGroupLogo);
				ImageLoader.getInstance().displayImage(userGroupLogo, divineImageView, options,
						animateImageListener);

			}
		} else if (appContext.getUser_2().getRoleType().equals("2")) {
			messageImageView.setVisibility(View.GONE);
			if (userThreadData.optString("gid").equals("1")) {
				// 加载LV
				Log.i(LOG_TAG + "refreshView", "lv == " + userGroupLogo);
				ImageLoader.getInstance().displayImage(userGroupLogo, LVImageView, options,
						animateImageListener);
			} else if (userThreadData.optString("gid").equals("2")) {
				LVImageView.setVisibility(View.GONE);
				divineImageView.setVisibility(View.VISIBLE);
				// 加载菩萨
				Log.i(LOG_TAG + "refreshView", "lv == " + userGroupLogo);
				ImageLoader.getInstance().displayImage(userGroupLogo, divineImageView, options,
						animateImageListener);

			}
		}
		// A new list and adapter are made on every refresh, so the list field and the click
		// handler always refer to the most recent rows.
		list = new ArrayList<Map<String, String>>();
		JSONArray userThreadJsonArray = userThreadData.optJSONArray("lst_user_thread");
		try {
			for (int i = 0; i < userThreadJsonArray.length(); i++) {
				// Each array element must be an object; otherwise a JSONException ends the loop,
				// and no adapter is set for this refresh.
				JSONObject jsonObject = userThreadJsonArray.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("summary", jsonObject.optString("summary"));
				map.put("group_name", jsonObject.optString("group_name"));
				map.put("ttid", jsonObject.optString("ttid"));
				map.put("replies", jsonObject.optString("replies"));
				map.put("likes", jsonObject.optString("likes"));
				map.put("month", jsonObject.optString("month"));
				map.put("day", jsonObject.optString("day"));
				map.put("tid", jsonObject.optString("tid"));
				map.put("type", jsonObject.optString("type"));
				map.put("cid", jsonObject.optString("cid"));
				map.put("ctid", jsonObject.optString("ctid"));
				list.add(map);
			}
			adapter = new UserHomeAdapter(mContext, list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从缓存中获取该用户的动态信息，并在没有进行中的请求时启动线程获取最新数据
	 */
	private Object getFromCache(String name, boolean isJSONObject) {
		Thread thread;
		// The lookup key is fixed and does not depend on name, so one in-flight fetch serves every
		// caller.
		thread = threadMap.get("common_user_thread_list");
		if (null == thread) {
			thread = new Thread(getReleaseInfoRunnable);
			thread.start();
			threadMap.put("common_user_thread_list", thread);
		}

		// For fuid "42" the key is "42_common_user_thread_info". The stored value is the wrapper
		// object that updateCache writes.
		String CacheJsonString = appContext.getUserCacheSharedPreference().getString(
				fuid + "_" + "common_user_thread_info", "");
		JSONObject cacheDataJSONObject = null;
		Object dataObject = null;
		if (StringUtil.isEmpty(CacheJsonString)) {
			Log.d(LOG_TAG + "getThreadFromCache", "CacheJsonString is null");
		} else {
			try {
				cacheDataJSONObject = new JSONObject(CacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Returns null when nothing is cached, the string does not parse, the object is empty
			// or name is absent. optJSONObject and optJSONArray also give null when the stored
			// value has the other type.
			if (null != cacheDataJSONObject && cacheDataJSONObject.length() != 0
					&& cacheDataJSONObject.has(name)) {
				if (isJSONObject) {
					dataObject = cacheDataJSONObject.optJSONObject(name);
				} else {
					dataObject = cacheDataJSONObject.optJSONArray(name);
				}
			}
		}
		return dataObject;
	}

	/**
	 * 用获取到的用户数据更新缓存区数据
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		// Returns false for a null or empty map, a missing obj_user, or obj_user that is not a
		// JSON object. Only the preference write decides true.
		boolean isSuccess = false;
		if (null == responseMap || responseMap.isEmpty()) {
			return false;
		}
		String userData = responseMap.get("obj_user");

		if (StringUtil.isEmpty(userData)) {
			Log.d(LOG_TAG + "updateCache", "userData is empty");
			return false;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// For obj_user '{"username":"a"}', the stored string becomes
			// '{"common_user_thread_list":{"username":"a"}}', which is the shape getFromCache
			// reads.
			jsonObject.put("common_user_thread_list", new JSONObject(userData));
		} catch (JSONException e1) {
			e1.printStackTrace();
			return false;
		}
		try {
			String key = fuid + "_" + "common_user_thread_info";
			Log.d(LOG_TAG + "updateThreadCache",
					String.format("%s : %s", key, jsonObject.toString()));
			appContext.getUserCacheSharedPreference().putString(key, jsonObject.toString());
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * 判断是否获取用户数据成功，不成功显示提示
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		// Only a map without "code", or with code "1", returns true. A null map or any other code
		// returns false, after a toast or after breakToLogin.
		if (null == responseMap) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else if (responseMap.containsKey("code")) {
			switch (responseMap.get("code")) {
			case "0":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case "1":
				return true;
			case "-1":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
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
			// Codes 9003 to 9007 and any unlisted code all go to breakToLogin.
			default:
				breakToLogin();
				break;
			}
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// The title bar's setting icon opens the instant message screen for this user, passing
		// userName and fuid.
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			finish();
			break;
		case R.id.title_bar_setting_ImageView:
			Intent intentMessage = new Intent(mContext, UserInstantMessageActivity.class);
			intentMessage.putExtra("userName", userName);
			intentMessage.putExtra("fuid", fuid);
			startActivity(intentMessage);
			break;
		default:
			break;
		}

	}

	/** 图片首次显示时淡入 */
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static, so it is shared by every instance for the life of the process. Nothing here
		 * removes entries, so it grows by one per distinct URI.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// Fades in over 500 ms only the first time a URI completes; later loads of the
					// same URI, such as from the memory cache, appear at once.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
