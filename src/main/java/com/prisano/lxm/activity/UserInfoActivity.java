/*
 * Shows the signed-in user's profile, lets each field be edited, and saves changes to the server.
 * onCreate builds the views, creates the Handler and the worker runnables, then fetches the
 * profile in the background. Every worker posts its response Map, or null, to the Handler, which
 * checks it on the main thread and caches or applies it. Each field edit, from a dialog or a child
 * activity, updates a view or field and then resubmits the whole profile. An avatar change is a
 * chain: compress the picked photo, fetch an upload token, upload with the Qiniu UploadManager,
 * then record the new avatar name, with one progress dialog covering the chain.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryHelper;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lanmenex.library.util.DateUtil;
import com.lanmenex.library.util.ImageUtil;
import com.lanmenex.library.util.StorageUtil;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.logic.QiniuHttpLogic;
import com.prisano.lxm.logic.UserInfoHttpLogic;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every editable row, so one onClick switch routes all taps by
 * view id.
 */
public class UserInfoActivity extends BaseActivity implements
		View.OnClickListener {

	// 外部类名，取自匿名类的类名去掉 "$..." 部分
	private static final String _TAG = new Object() {
		// The anonymous subclass is named like "com.prisano.lxm.activity.UserInfoActivity$1".
		// Cutting at the last '$' leaves "com.prisano.lxm.activity.UserInfoActivity", and ":" is
		// then appended to it for use as the log prefix.
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	protected Context mContext = null;

	private RelativeLayout userAvatarRelativeLayout, userNickNameRelativeLayout,
			userSexRelativeLayout, userBornRelativeLayout,
			userRegionRelativeLayout, userSignatureRelativeLayout,
			userMarriageRelativeLayout, accountSecurityRelativeLayout,
			userAccountLVRelativeLayout, uesrBornAddressRelativeLayout;

	private ImageView returnImageView, userAvatarImageView;
	private TextView userNickNameTextView, userSexTextView, userRegionTextView,
			userBornTextView, userMarriageTextView, userAccountLVTextView,
			uesrBornAddressTextView;

	private Handler handler;
	private Runnable getUserInfoRunnable, submitUserInfoRunnable,
			getTokenRunnable, uploadAvatarRunnable, updateAvatarInfoRunnable;

	/**
	 * Each worker posts one of these four codes as Message.what, and handleMessage switches on it
	 * to pick the matching check and follow-up.
	 */
	private final int GET_USER_INFO = 0x106;

	private final int UPDATE_USER_INFO = 0x107;

	private final int GET_TOKEN_INFO = 0x108;

	private final int UPDATE_AVATAR_INFO = 0x109;

	/**
	 * Keyed only by "userdata"; getFromCache uses it so that it starts its own fetch thread at
	 * most once per activity instance.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();

	/**
	 * Array position equals the server's sex value, so sexValue "1" maps to sex[1], and a dialog
	 * choice index becomes sexValue directly.
	 */
	private String sex[] = { "女", "男", "未知" };

	private String constellationList[] = { "白羊座", "金牛座", "双子座", "巨蟹座",
			"狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };

	/**
	 * Array position equals the server's marital_status value, so marriageValue is the index
	 * string of the shown entry.
	 */
	private String marriage[] = { "未知", "单身", "恋爱", "已婚" };

	/**
	 * These fields hold the values that submitUserInfoRunnable sends for sex, birth date, marriage
	 * and signature; the nickname, region and birthplace are read from their TextViews instead.
	 */
	private String sexString, bornString, signatrue = "欢迎加入蓝星漫", age,
			marriageString, marriageValue, sexValue;

	private DisplayImageOptions avatarDisplayOption;
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

	/**
	 * compressAvatarPath and compressAvatarName must be set before the token thread starts, and
	 * token before the upload thread starts. compressAvatarName is used as the token key, the
	 * upload key and the recorded avatar name, so all three steps refer to one file.
	 */
	private String avatarUrl, compressAvatarPath, compressAvatarName, token;
	private ProgressDialog pd;
	private boolean isProgress = false;

	private final int USER_BORN_ADDRESS = 0x00000004;

	/**
	 * Request codes for startActivityForResult; nickname and signature also pass the code as the
	 * "type" extra to the shared edit screen.
	 */
	public static final int USER_NICK_NAME = 0x00000001;
	public static final int USER_REGION = 0x00000002;
	public static final int USER_SIGNATURE = 0x00000003;
	/**
	 * Request code for the birthplace picker; onActivityResult writes its result into the
	 * birthplace row.
	 */
	private final int SELECT = 0x00000004;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		mContext = this;
		this.setLogTag(_TAG);
		initView();
		initThread();
		// initThread must run first, because it creates both this runnable and the Handler that
		// receives the result.
		new Thread(getUserInfoRunnable).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each text-returning child activity sends its value as the "content" extra; the matched
		// field is updated first, so the submit thread picks up the new value.
		if (resultCode == Activity.RESULT_OK) {
			String content = data.getExtras().getString("content");
			if (requestCode == USER_NICK_NAME) {
				userNickNameTextView.setText(content);
				new Thread(submitUserInfoRunnable).start();
			} else if (requestCode == USER_REGION) {
				userRegionTextView.setText(content);
				new Thread(submitUserInfoRunnable).start();
			} else if (requestCode == USER_SIGNATURE) {
				// The signature has no TextView on this screen, so it lives only in the field that
				// the submit thread reads.
				signatrue = content;
				new Thread(submitUserInfoRunnable).start();
			} else if (requestCode == SELECT) {
				uesrBornAddressTextView.setText(content);
				new Thread(submitUserInfoRunnable).start();
			}

		}
		// The gallery picker's result is recognised by request code 1002 and result code 1000,
		// separately from the RESULT_OK branch above.
		if (requestCode == 1002 && resultCode == 1000) {
			PhotoInfo photoInfo = data.getParcelableExtra("result_data");
			if (photoInfo != null) {

				// Builds a cache path such as <cache dir>/avatar/u@42@<yyyyMMddHHmmss>.jpg; the
				// timestamp keeps successive uploads from sharing a name.
				compressAvatarPath = StorageUtil.getFileCachePath(
						context, "/avatar/")
						+ getAvatarName();
				// Takes the part after the last '/', so the example above gives
				// "u@42@<timestamp>.jpg" as the upload key.
				compressAvatarName = compressAvatarPath
						.substring(compressAvatarPath.lastIndexOf("/") + 1);
				try {
					// Writes a compressed copy using 480 and 480 as the target dimensions; the
					// original photo is left where it is.
					ImageUtil.compressImage(photoInfo.getPhotoPath(),
							compressAvatarPath, 480, 480);
				} catch (OutOfMemoryError error) {
					error.printStackTrace();
					finish();
					return;
				}
				// The dialog stays up until the token, upload or avatar-record step reports
				// failure or the final step succeeds; setCancelable lets the back key close it
				// without stopping the chain.
				new Thread(getTokenRunnable).start();
				pd = ProgressDialog.show(this, "头像上传中", "");
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(true);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_OK with an empty intent, the same as the title bar's return button,
		// so callers see one outcome either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Closes a progress dialog left showing by an unfinished upload before the activity's
		// window goes away.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	private void initView() {
		Log.d(_TAG + "gid = ", appContext.getUser_2().getRoleType());
		Intent intent = getIntent();
		// The starting intent must carry extras with an "avatar" image address, which is shown
		// right away before any fetch.
		String avatar = intent.getExtras().getString("avatar");

		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);

		userAvatarRelativeLayout = (RelativeLayout) findViewById(R.id.user_center_info_avatar_RelativeLayout);
		userAvatarImageView = (ImageView) findViewById(R.id.user_center_info_avatarImageView);

		userNickNameRelativeLayout = (RelativeLayout) findViewById(R.id.user_center_info_name_RelativeLayout);
		userNickNameTextView = (TextView) findViewById(R.id.user_center_info_nameTextView);

		accountSecurityRelativeLayout = (RelativeLayout) findViewById(R.id.user_center_info_security_RelativeLayout);

		userSexRelativeLayout = (RelativeLayout) findViewById(R.id.user_center_info_sex_RelativeLayout);
		userSexTextView = (TextView) findViewById(R.id.user_center_info_sex_TextView);

		userBornRelativeLayout = (RelativeLayout) findViewById(R.id.user_center_info_born_RelativeLayout);
		userBornTextView = (TextView) findViewById(R.id.user_center_info_born_TextView);

		userMarriageRelativeLayout = (RelativeLayout) findViewById(R.id.user_center_info_marriage_RelativeLayout);
		userMarriageTextView = (TextView) findViewById(R.id.user_center_info_marriage_TextView);

		userRegionRelativeLayout = (RelativeLayout) findViewById(R.id.user_center_info_region_RelativeLayout);
		userRegionTextView = (TextView) findViewById(R.id.user_center_info_region_TextView);

		userSignatureRelativeLayout = (RelativeLayout) findViewById(R.id.user_center_info_signature_RelativeLayout);

		userAccountLVRelativeLayout = (RelativeLayout) findViewById(R.id.user_center_info_account_lv_RelativeLayout);
		userAccountLVTextView = (TextView) findViewById(R.id.user_center_info_account_lv_TextView);
		
		uesrBornAddressRelativeLayout = (RelativeLayout) findViewById(R.id.user_center_info_born_address_RelativeLayout);
		uesrBornAddressTextView = (TextView) findViewById(R.id.user_center_info_born_address_TextView);
		
		
		uesrBornAddressRelativeLayout.setOnClickListener(this);
		returnImageView.setOnClickListener(this);
		userAvatarRelativeLayout.setOnClickListener(this);
		userNickNameRelativeLayout.setOnClickListener(this);
		accountSecurityRelativeLayout.setOnClickListener(this);
		userSexRelativeLayout.setOnClickListener(this);
		userBornRelativeLayout.setOnClickListener(this);
		userMarriageRelativeLayout.setOnClickListener(this);
		userRegionRelativeLayout.setOnClickListener(this);
		userSignatureRelativeLayout.setOnClickListener(this);
		userAccountLVRelativeLayout.setOnClickListener(this);
		
		// Caches the avatar in memory and on disk; the large corner radius passed to
		// RoundedBitmapDisplayer rounds its corners heavily.
		avatarDisplayOption = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.displayer(new RoundedBitmapDisplayer(1080)).build();

		userAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(avatar, userAvatarImageView,
		avatarDisplayOption, animateImageListener);
		
		// Fills the rows from the cached profile, so stored values appear at once while the
		// network fetch runs.
		setDataToView();
		// Role "1" shows the birth date and birthplace rows, and role "2" hides them; any other
		// role leaves the layout's default visibility.
		if(appContext.getUser_2().getRoleType().equals("1")){
			userBornRelativeLayout.setVisibility(View.VISIBLE);
			uesrBornAddressRelativeLayout.setVisibility(View.VISIBLE);
		} else if(appContext.getUser_2().getRoleType().equals("2")){
			userBornRelativeLayout.setVisibility(View.GONE);
			uesrBornAddressRelativeLayout.setVisibility(View.GONE);
		}
	}

	@SuppressLint("HandlerLeak")
	private void initThread() {
		// Created on the main thread, so handleMessage runs there and may touch views and show
		// toasts; the workers only post to it.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;

				switch (msg.what) {
				case GET_USER_INFO:
					if (onHttpResponse(responseMap)
							&& checkGetResult(responseMap)) {
						// The response is written to the cache first; setDataToView then reads the
						// views' values back from that same cache entry.
						updateCache(responseMap);
						setDataToView();

						if (isProgress) {
							pd.dismiss();
						}
					}
					break;

				case UPDATE_USER_INFO:
					if (onHttpResponse(responseMap)
							&& checkUpdateResult(responseMap)) {

						// After a successful profile save, and again after an avatar update, the
						// app cache's "user_center_refresh_time" is set to 0.
						appContext
								.getAppCacheSharedPreference()
								.putLong(
										"user_center_refresh_time",
										0);

					}
					break;

				case GET_TOKEN_INFO:
					// On success checkTokenResult has already stored token, which the upload
					// thread reads when it starts.
					if (checkTokenResult(responseMap)) {
						Log.d(_TAG + "GET_TOKEN_INFO", "Get token success.");
						new Thread(uploadAvatarRunnable).start();
					} else {
						// Any failure here ends the avatar chain, so the dialog opened in
						// onActivityResult must be closed.
						pd.dismiss();
						Toast.makeText(mContext, "头像上传失败", Toast.LENGTH_SHORT)
								.show();
					}
					break;

				case UPDATE_AVATAR_INFO:
					// checkResultData stores the server's new avatar address in avatarUrl on code
					// "1", and that address is displayed next.
					if (checkResultData(responseMap)) {
						System.out.println("--- avatarUrl " + avatarUrl);
						ImageLoader.getInstance().displayImage(avatarUrl,
								userAvatarImageView, avatarDisplayOption,
								animateImageListener);
						pd.dismiss();
						Toast.makeText(mContext, "头像上传成功", Toast.LENGTH_SHORT)
								.show();
						appContext
								.getAppCacheSharedPreference()
								.putLong(
										"user_center_refresh_time",
										0);

					} else {
						pd.dismiss();
						Toast.makeText(mContext, "头像上传失败", Toast.LENGTH_SHORT)
								.show();
					}
					break;
				}
			}
		};

		// 获取用户信息
		getUserInfoRunnable = new Runnable() {

			@Override
			public void run() {
				UserInfoHttpLogic userInfoHttpLogic = new UserInfoHttpLogic();
				// Blocking HTTP call on the worker thread; its result, even null, is always posted
				// so the main thread can report it.
				Map<String, String> data = userInfoHttpLogic
						.getUserCenterInfo(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey());

				Message msg = new Message();
				msg.what = GET_USER_INFO;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};

		// 提交用户基本信息
		submitUserInfoRunnable = new Runnable() {

			@Override
			public void run() {
				// Sends every field on each save, so editing one row also resubmits the current
				// values of all other rows.
				String uid = appContext.getUser_2().getUid();
				String loginkey = appContext.getUser_2().getLoginkey();
				String address = userRegionTextView.getText().toString();
				String userName = userNickNameTextView.getText().toString();
				String bornAddress = uesrBornAddressTextView.getText().toString();
				
				UserInfoHttpLogic userInfoHttpLogic = new UserInfoHttpLogic();
				Map<String, String> data = userInfoHttpLogic
						.updateUserCenterInfo(uid, loginkey, userName,
								sexValue, bornString, marriageValue, address,
								signatrue,bornAddress);

				Message msg = new Message();
				msg.what = UPDATE_USER_INFO;
				msg.obj = data;
				handler.sendMessage(msg);
			}

		};

		// 获取头像token
		getTokenRunnable = new Runnable() {

			@Override
			public void run() {

				Log.d(_TAG + "getTokenRunnable",
						"file size : " + compressAvatarName.length());
				QiniuHttpLogic qiniuHttpLogic = new QiniuHttpLogic();
				// Asks for an upload token tied to compressAvatarName, the key the upload must
				// use.
				Map<String, String> mapToken = qiniuHttpLogic.getQiNiuToken(
						appContext.getUser_2().getUid(), appContext.getUser_2()
								.getLoginkey(), compressAvatarName);

				Message msg = new Message();
				msg.what = GET_TOKEN_INFO;
				msg.obj = mapToken;
				handler.sendMessage(msg);
			}
		};

		// 上传头像
		uploadAvatarRunnable = new Runnable() {

			@Override
			public void run() {
				final File newAvatarFile = new File(compressAvatarPath);
				Log.d(_TAG + "uploadAvatarRunnable", "upload file path = "
						+ compressAvatarPath);
				UploadManager uploadManager = new UploadManager();
				// newAvatarFile.getName() equals compressAvatarName, so the upload key matches the
				// token request and the later avatar record.
				uploadManager.put(newAvatarFile, newAvatarFile.getName(),
						token, new UpCompletionHandler() {

							@Override
							public void complete(String key, ResponseInfo info,
									JSONObject res) {
								// Success continues the chain with the server-side avatar update;
								// failure closes the dialog and ends it.
								if (info.isOK()) {
									new Thread(updateAvatarInfoRunnable)
											.start();
								} else {
									pd.dismiss();
									Log.d(_TAG + "uploadAvatarRunnable",
											"upload failed, key = " + key);
									Toast.makeText(mContext, "头像上传失败",
											Toast.LENGTH_SHORT).show();
								}
								// The compressed temporary file is deleted after either outcome,
								// so each pick writes a new one.
								newAvatarFile.delete();
							}
						}, null);
			}
		};

		// 更新头像信息
		updateAvatarInfoRunnable = new Runnable() {

			@Override
			public void run() {
				UserInfoHttpLogic userInfoHttpLogic = new UserInfoHttpLogic();
				// Records compressAvatarName as the user's avatar; the reply's "avatar" value is
				// read in checkResultData.
				Map<String, String> data = userInfoHttpLogic
						.updateUserAvatarInfo(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(),
								compressAvatarName);

				Message msg = new Message();
				msg.what = UPDATE_AVATAR_INFO;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
	};

	
	
	private String getConstellation(int month, int day) {
		String[] constellationArr = { "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座",
				"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座" };
		int[] constellationDateArr = new int[] { 20, 19, 21, 21, 21, 22, 23,
				23, 23, 23, 22, 22 };
		if (day < constellationDateArr[month]) {
			month--;
		}
		return month >= 0 ? constellationArr[month] : constellationArr[11];
	}

	/**
	 * Returns early, leaving the views unchanged, when no cached profile exists.
	 */
	private void setDataToView() {

		JSONObject userData = (JSONObject) getFromCache("userdata", true);
		if (userData == null) {
			Log.d(_TAG + "refreshView", "userData is null");
			return;
		}
		userNickNameTextView.setText(userData.optString("username", "昵称"));
		sexValue = userData.optString("sex", "0");
		// Any sex value other than "0", "1" or "2" becomes "2", so for example "5" is shown as
		// sex[2] and the index stays in range.
		if (!"0".equals(sexValue) && !"1".equals(sexValue)
				&& !"2".equals(sexValue)) {
			sexValue = "2";
		}
		sexString = sex[Integer.parseInt(sexValue)];
		userSexTextView.setText(sexString);
		userRegionTextView.setText(userData.optString("address", ""));
		// A missing birth date is shown and submitted as "1970-01-01".
		bornString = userData.optString("birth", "1970-01-01");
		age = userData.optString("age", "");
		userBornTextView.setText(bornString);
		uesrBornAddressTextView.setText(userData.optString("born_address", ""));

		marriageValue = userData.optString("marital_status", "0");
		// marital_status is used directly as the index into marriage, so the cached value must be
		// "0" through "3".
		marriageString = marriage[Integer.parseInt(marriageValue)];
		userMarriageTextView.setText(marriageString);
		
		// The cached profile key "signatrue" is read with that exact spelling.
		signatrue = userData.optString("signatrue", "");
	};

	/**
	 * The cache is one JSON string under "user_data_info", shaped as {"userdata": {...}} by
	 * updateCache. null is returned if that string is empty, unparsable or lacks the key; isObject
	 * selects optJSONObject over optJSONArray.
	 */
	private Object getFromCache(String key, boolean isObject) {// 从缓存读取；首次调用时同时启动网络获取
		Object cacheValue = null;
		// The thread map is checked with "userdata" whatever key is passed, so only one fetch
		// thread is ever recorded.
		Thread thread = threadMap.get("userdata");
		if (thread == null) {// 启动线程
			thread = new Thread(getUserInfoRunnable);
			thread.start();
			threadMap.put("userdata", thread);
		}

		String cacheJsonString = appContext.getUserCacheSharedPreference()
				.getString("user_data_info", "");
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(_TAG + "getFromCache", "CacheJsonString is null");
			return null;
		}

		JSONObject cacheDataJSONObject = null;
		try {
			cacheDataJSONObject = new JSONObject(cacheJsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (cacheDataJSONObject == null
				|| cacheDataJSONObject.length() == 0
				|| !cacheDataJSONObject.has(key)) {
			return null;
		}
		if (isObject) {
			cacheValue = cacheDataJSONObject.optJSONObject(key);
		} else {
			cacheValue = cacheDataJSONObject.optJSONArray(key);
		}

		return cacheValue;
	}

	/**
	 * Wraps the response's "obj_user" JSON as {"userdata": obj_user} and overwrites the whole
	 * cache entry, so {"sex":"1"} is stored as {"userdata":{"sex":"1"}}. Returns false for a null
	 * or empty map, a missing obj_user, or unparsable JSON.
	 */
	private boolean updateCache(Map<String, String> map) {
		boolean isUpdated = false;
		if (map == null || map.isEmpty()) {
			return isUpdated;
		}

		String userData = map.get("obj_user");
		if (StringUtil.isEmpty(userData)) {
			Log.d(_TAG + "updateCache", "userData is empty");
			return isUpdated;
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userdata", new JSONObject(userData));
		} catch (JSONException e) {
			e.printStackTrace();
			return isUpdated;
		}
		try {
			String key = "user_data_info";
			Log.d(_TAG + "updateCache",
					String.format("%s : %s", key, jsonObject.toString()));
			appContext.getUserCacheSharedPreference().putString(key,
					jsonObject.toString());
			isUpdated = true;
		} catch (Exception e) {

			e.printStackTrace();
		}

		return isUpdated;
	}

	protected boolean checkDeleteResultData(Map<String, String> retMap) {


		boolean success = false;
		if (retMap != null) {
			if (retMap.containsKey("code")) {
				final String code = retMap.get("code");
				switch (code) {
				case "1":
					success = true;
					Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					break;
				}
			} else {
				success = true;
			}

		}
		return success;

	}
	
	/**
	 * Avatar-record result: true for code "1" (and it stores avatarUrl) or for a map with no code.
	 * Codes "9002" to "9004" call breakToLogin, and the rest return false, some with a toast.
	 */
	protected boolean checkResultData(Map<String, String> retMap) {


		boolean success = false;
		if (retMap != null) {
			if (retMap.containsKey("code")) {
				final String code = retMap.get("code");
				switch (code) {
				case "0":
					Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT)
							.show();
					break;
				case "1":
					success = true;
					avatarUrl = retMap.get("avatar");
					
					break;
				case "1001":
					Toast.makeText(this, "上传头像不存在", Toast.LENGTH_SHORT)
					.show();
					break;
				case "2001":
					Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT)
					.show();
					break;

				case "9002":
					breakToLogin();
					break;
				case "9003":
					breakToLogin();
					break;
				case "9004":
					breakToLogin();
					break;
				case "9000":
					break;
				case "9001":
					break;
				case "-1":
					Toast.makeText(this, "头像上传失败", Toast.LENGTH_SHORT)
							.show();
					break;
				default:
					break;
				}
			} else {
				success = true;
			}

		}
		return success;

	}

	/**
	 * Token result: null gives a network toast and false; code "1" stores token. A map with no
	 * code also returns true, leaving token as it was.
	 */
	protected boolean checkTokenResult(Map<String, String> retMap) {
		boolean success = false;
		if (retMap == null) {
			Toast.makeText(this, "请检查网络是否开启", Toast.LENGTH_SHORT).show();
		} else {
			if (retMap.containsKey("code")) {
				final String code = retMap.get("code");
				switch (code) {
				case "1":
					success = true;
					token = retMap.get("token");
					break;
				case "2001":
					Toast.makeText(this, "请求格式错误", Toast.LENGTH_SHORT)
							.show();
					break;
				case "1001":
					Toast.makeText(this, "请求格式错误", Toast.LENGTH_SHORT)
							.show();
					break;
				case "9000":
					Toast.makeText(this, "请求格式错误", Toast.LENGTH_SHORT)
							.show();
					break;
				case "9001":
					Toast.makeText(this, "请求格式错误", Toast.LENGTH_SHORT)
							.show();
					break;
				case "9002":
					break;
				case "9003":
					break;
				case "9004":
					break;
				case "-1":

					break;
				default:
					break;
				}
			} else {
				success = true;
			}

		}
		return success;
	}

	/**
	 * Returns false only for a null map; every code only picks which toast to show.
	 */
	protected boolean checkGetResult(Map<String, String> map) {
		boolean success = false;
		String msgString = "";
		if (map == null) {
			msgString = "响应数据为空";
			Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
		} else {
			if (map.containsKey("code")) {
				String code = map.get("code");
				switch (code) {
				case "1":
					break;
				case "-1":
					msgString = "获取数据失败";
					Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
					break;
				case "9000":
				case "9001":
				case "9002":

					msgString = "请求格式错误";

					Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
					break;
				case "9003":
				case "9004":
				case "9005":
				case "9006":
				case "9007":
					msgString = "登录超时";
					Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
					break;

				}
			}
			// 只要有响应数据就继续处理，错误码仅作提示
			success = true;
		}

		return success;
	}

	/**
	 * Shows one toast per code, including success, and returns true for any map with a code; only
	 * null or a code-less map returns false.
	 */
	protected boolean checkUpdateResult(Map<String, String> map) {
		boolean success = false;
		String msgString = "";
		if (map == null) {
			msgString = "响应数据为空";
			Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
		} else if (!map.containsKey("code")) {
			msgString = "响应数据异常";
			Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
		} else {
			String code = map.get("code");
			switch (code) {
			case "1":
				Toast.makeText(mContext, "资料保存成功", Toast.LENGTH_SHORT)
						.show();
				break;
			case "-1":
				msgString = "数据提交失败";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;
			case "1001":
				msgString = "昵称含有非法字符";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;
			case "1002":
				msgString = "昵称含有非法字符";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;

			case "2001":// 性别出错
				msgString = "性别出错";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;
			case "2002":// 性别出错
				msgString = "性别出错";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;

			case "3001":// 出生日期出错
				msgString = "出生日期有误";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;

			case "4001": // 婚姻状况有误
				msgString = "婚姻状况有误";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;

			case "4002": // 婚姻状况有误
				msgString = "婚姻状况有误";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;

			case "5001": // 所在地区出错
				msgString = "所在地区有误";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;

			case "6001": // 签名有误
				msgString = "签名有误";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;

			case "9000":
			case "9001":
			case "9002":

				msgString = "请求格式错误";

				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;
			case "9003":
			case "9004":
			case "9005":
			case "9006":
			case "9007":
				msgString = "登录超时";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;
			default:
				msgString = "未知错误";
				Toast.makeText(this, msgString, Toast.LENGTH_SHORT).show();
				break;
			}
			success = true;
		}
		return success;
	}

	/**
	 * Fades an image in only the first time its URI finishes loading in this process; the list is
	 * static and synchronized, so it is shared by every instance and safe to add to from any
	 * thread.
	 */
	private static class AnimateImageDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// 500 ms fade; later loads of the same URI appear without animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	private String getAvatarName() {
		// Example: uid "42" gives "u@42@" followed by the 14-digit timestamp and ".jpg", so two
		// picks within the same second get the same name.
		String prefix = "u@" + appContext.getUser_2().getUid() + "@";
		String time = DateUtil.nowtime("yyyyMMddHHmmss");
		return prefix + time + ".jpg";

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			Intent intent = new Intent();
			this.setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;

		case R.id.user_center_info_avatar_RelativeLayout:
			// Opens the single-image picker; its pick comes back through onActivityResult under
			// request code 1002.
			GalleryHelper.openGallerySingle(UserInfoActivity.this, true,
					new GalleryImageLoader());
			break;
		case R.id.user_center_info_name_RelativeLayout:
			Intent userNickNameIntent = new Intent(UserInfoActivity.this,
					CommonUserInfoModifyActivity.class);
			userNickNameIntent.putExtra("type", USER_NICK_NAME);
			userNickNameIntent.putExtra("content",
					userNickNameTextView.getText());
			this.startActivityForResult(userNickNameIntent, USER_NICK_NAME);
			break;

		case R.id.user_center_info_sex_RelativeLayout:
			new AlertDialog.Builder(this)
					.setTitle("请选择")
					.setSingleChoiceItems(sex, sexValue == null ? -1 : Integer.parseInt(sexValue),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									sexString = sex[which];
									sexValue = String.valueOf(which);
									userSexTextView.setText(sexString);
								}
							})
					.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									new Thread(submitUserInfoRunnable).start();
								}
							}).show();
			break;

		case R.id.user_center_info_born_RelativeLayout:
			Calendar ca = null;
			int year = 0;
			int monthOfYear = 0;
			int dayOfMonth = 0;

			// A stored "1990-05-20" gives 1990, 4, 20, because Calendar months start at 0. A
			// string without three parts falls back to today, and an empty one to today's date
			// twenty years back.
			if (!StringUtil.isEmpty(bornString)) {
				String[] data = bornString.split("-");
				if (data == null || data.length != 3) {
					ca = Calendar.getInstance();
					year = ca.get(Calendar.YEAR);
					monthOfYear = ca.get(Calendar.MONTH);
					dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
				} else {
					year = Integer.parseInt(data[0]);
					monthOfYear = Integer.parseInt(data[1]) - 1;
					dayOfMonth = Integer.parseInt(data[2]);
				}
			} else {
				ca = Calendar.getInstance();
				year = ca.get(Calendar.YEAR) - 20;
				monthOfYear = ca.get(Calendar.MONTH);
				dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
			}

			final Calendar calendar = Calendar.getInstance();
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					int nowYear = calendar.get(Calendar.YEAR);
					// Only the year is compared: a later year is rejected, while any date in the
					// current year is accepted.
					if (nowYear < year) {
						Toast.makeText(mContext, "亲，日期超前了", Toast.LENGTH_SHORT)
								.show();
					} else {
						// Converts the month back to 1-based without zero padding, so 1990, 4, 5
						// becomes "1990-5-5".
						bornString = year + "-" + (monthOfYear + 1) + "-"
								+ dayOfMonth;
						userBornTextView.setText(bornString);
						new Thread(submitUserInfoRunnable).start();
					}
				}
			}, year, monthOfYear, dayOfMonth).show();
			break;

		case R.id.user_center_info_marriage_RelativeLayout:
			new AlertDialog.Builder(this)
					.setTitle("请选择")
					.setSingleChoiceItems(marriage,
							marriageValue == null ? -1 : Integer.parseInt(marriageValue),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									marriageString = marriage[which];
									marriageValue = String.valueOf(which);
									userMarriageTextView
											.setText(marriageString);
								}
							})
					.setNegativeButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// If nothing was chosen, the first entry is applied with value
									// "0" before saving, so marriageValue is never sent empty from
									// here.
									if (StringUtil.isEmpty(marriageString)) {
										marriageString = marriage[0];
										marriageValue = String.valueOf(0);
										userMarriageTextView
												.setText(marriageString);
									}
									new Thread(submitUserInfoRunnable).start();
								}
							}).show();
			break;
			
		// Both place rows open the same province picker; only the request code tells
		// onActivityResult which row to fill.
		case R.id.user_center_info_born_address_RelativeLayout:
			Intent userBornAddressIntent = new Intent(this,
					ProvienceSelectActivity.class);
			this.startActivityForResult(userBornAddressIntent, SELECT);
			break;	
			
		case R.id.user_center_info_region_RelativeLayout:
			Intent userRegionNameIntent = new Intent(this,
					ProvienceSelectActivity.class);
			this.startActivityForResult(userRegionNameIntent, USER_REGION);
			break;
			
		case R.id.user_center_info_account_lv_RelativeLayout:
			// The account level page takes uid and loginkey as query parameters and opens in the
			// in-app web view.
			String urlLV = "https://203.0.113.10:8022/user_grade/user_grade.html" + "?uid="
					+ appContext.getUser_2().getUid() + "&loginkey="
					+ appContext.getUser_2().getLoginkey();
			Intent lvWebIntent = new Intent(mContext,
					CommonWebViewActivity.class);
			lvWebIntent.putExtra("url", urlLV);
			startActivity(lvWebIntent);
			break;			

		case R.id.user_center_info_signature_RelativeLayout:
			Intent userSignatureIntent = new Intent(this,
					CommonUserInfoModifyActivity.class);
			userSignatureIntent.putExtra("type", USER_SIGNATURE);
			// Passes the stored signature field, since no view on this screen holds it.
			userSignatureIntent.putExtra("content", signatrue);
			this.startActivityForResult(userSignatureIntent, USER_SIGNATURE);
			break;

		}
	}

	/**
	 * Lets the gallery picker draw its thumbnails through Universal Image Loader. Local paths are
	 * wrapped in the file scheme and cached only in memory, with power-of-two subsampling and
	 * RGB_565 at two bytes per pixel.
	 */
	public class GalleryImageLoader implements
			cn.finalteam.galleryfinal.ImageLoader {

		@Override
		public void displayImage(ImageView imageView, String url) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(false)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(url), imageView, options);
		}
	}

}
