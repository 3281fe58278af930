/*
 * Acts as the application object: onCreate publishes the instance as a static singleton, opens the
 * shared preference stores, builds the AppConfig singleton over the config store, binds per-user
 * data and cache stores for a uid saved by an earlier login, and loads an in-memory User. Login
 * writes the account fields to the config store and rebinds the per-user stores; logout removes
 * most of them and empties the user cache store. Red-dot counts are kept as one JSON object string
 * under red_dot in the user data store, and a parent key rises by one when a child is first set
 * from zero and falls by one when a child returns to zero or is cleared.
 */
package com.prisano.lxm.app;

import android.app.Application;
import android.util.Log;

import com.lanmenex.library.cache.SharedPreferenceCache;
import com.lanmenex.library.util.SharedPreferenceUtil;
import com.lanmenex.library.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.entity.User;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContext extends Application {
	
	
	private static AppContext appContext = null;
	/**
	 * Set in init; every store getter below dereferences it, so they throw NullPointerException
	 * before onCreate has run.
	 */
	private static SharedPreferenceCache SP_CACHE = null;
	private AppConfig appConfig = null;
	public static final int LOGIN_REFERENCE_AUTH_FAILED = 0;
	private final static String RED_DOT_DATA_KEY = "red_dot";
	private User user = new User();
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Published before UIUtils.init and init run, so getAppContext already returns this
		// instance during them.
		appContext = this;

		UIUtils.init(this);
		
		init();
	}
	
	/**
	 * Order matters: the cache must exist before AppConfig writes its endpoint URLs into the
	 * config store, and the per-user stores are bound before the User is loaded.
	 */
	private void init() {
		SP_CACHE = SharedPreferenceCache.getInstance(getApplicationContext());
		
		initConfig();
		initUserCache();
		
		initUser();
	}
	
	private void initConfig() {
		appConfig = AppConfig.getInstance(getAppConfigSharedPreference());
	}
	
	/**
	 * A uid kept from an earlier session rebinds that user's data and cache stores; with no uid
	 * they are not bound here.
	 */
	private void initUserCache() {
		String uid = getAppConfigSharedPreference().getString("uid", "");
		
		if (!StringUtil.isEmpty(uid)) {
			setUserData(uid);
			setUserCache(uid);
		}
	}
	
	public static AppContext getAppContext() {
		return appContext;
	}
	
	public SharedPreferenceCache getSPCache() {
		return SP_CACHE;
	}
	
	/**
	 * 获取SharedPreferenceutil
	 * @return
	 */
	public SharedPreferenceUtil getDefaultSharedPreference() {
		return SP_CACHE.getDefaultSharedPreference();
	}
	
	public SharedPreferenceUtil getAppConfigSharedPreference() {
		return SP_CACHE.getAppConfigSharedPreference();
	}
	
	public SharedPreferenceUtil getAppCacheSharedPreference() {
		return SP_CACHE.getAppCacheSharedPreference();
	}
	
	public SharedPreferenceUtil getUserDataSharedPreference() {
		return SP_CACHE.getUserDataSharedPreference();
	}
	
	public SharedPreferenceUtil getUserCacheSharedPreference() {
		return SP_CACHE.getUserCacheSharedPreference();
	}
	
	/**
	 * 根据uid设置用户数据存储对象
	 * @param uid
	 * @return
	 */
	public SharedPreferenceUtil setUserData(String uid) {
		return SP_CACHE.setUserData(getApplicationContext(), uid);
	}
	
	/**
	 * 根据uid设置用户缓存存储对象
	 * @param uid
	 * @return
	 */
	public SharedPreferenceUtil setUserCache(String uid) {
		return SP_CACHE.setUserCache(getApplicationContext(), uid);
	}
	
	/**
	 * 初始化开关配置
	 */
	public void initSwitchConfig() {
		appConfig.initSwitchConfig();
	}
	
	/**
	 * 设置开关配置
	 */
	public void setSwitchConfig(String switchString) {
		appConfig.setSwitchConfig(switchString);
	}
	
	/**
	 * 获取开关状态
	 * @param switchName
	 * @return
	 */
	public boolean getSwitchConfig(String switchName) {
		return appConfig.getSwitchConfig(switchName);
	}
	
	/**
	 * Writes 0 as the stored refresh time of all three cached pages in the app cache store.
	 */
	public void resetConfig() {
		getAppCacheSharedPreference().putLong(AppConfig.PAGE_CACHE_TIME_KEY_DISCOVERY, 0);
		getAppCacheSharedPreference().putLong(AppConfig.PAGE_CACHE_TIME_KEY_FORUM, 0);
		getAppCacheSharedPreference().putLong(AppConfig.PAGE_CACHE_TIME_KEY_USER_CENTER, 0);
	}
	
	/**
	 * 初始化用户对象数据
	 */
	public void initUser() {
		if (user == null) {
			user = new User();
		}
		
		// Loads from the config store; any field never saved becomes an empty string.
		user.setUid(getAppConfigSharedPreference().getString("uid", ""));
		user.setLoginkey(getAppConfigSharedPreference().getString("loginKey", ""));
		user.setRoleType(getAppConfigSharedPreference().getString("role_type", ""));
		user.setStatus(getAppConfigSharedPreference().getString("status", ""));
		
		Log.i("InitUser", "user data uid = " + user.getUid());
		// Logs only whether a login key is present, never its value.
		Log.i("InitUser", "user data loginkey set = " + !StringUtil.isEmpty(user.getLoginkey()));
		Log.i("InitUser", "user data group = " + user.getRoleType());
		Log.i("InitUser", "user data status = " + user.getStatus());
	}
	
	/**
	 * 获取用户对象
	 */
	public User getUser_2() {
		// Values saved through PreferenceUtils, under the keys loginkey and gid rather than
		// loginKey and role_type, replace the fields whenever a uid is saved there; otherwise the
		// User loaded by initUser is returned as it is.
		if (user == null) {
			user = new User();
		}
		// The login screens of this version keep the account in PreferenceUtils.
		if (!StringUtil.isEmpty(PreferenceUtils.getString(this, "uid"))) {
			user.setUid(PreferenceUtils.getString(this, "uid"));
			user.setLoginkey(PreferenceUtils.getString(this, "loginkey"));
			user.setRoleType(PreferenceUtils.getString(this, "gid", ""));
			user.setStatus(PreferenceUtils.getString(this, "status"));
		}
		return user;
	}
	
	/**
	 * 获取用户登录状态
	 * @return
	 */
	public boolean userLoginStatus() {
		// Goes through getUser_2, so a login key saved by PreferenceUtils decides the result
		// whenever a uid is saved there.
		return !StringUtil.isEmpty(getUser_2().getLoginkey());
	}
	
	/**
	 * 用户登录设置
	 * @param uid
	 */
	public void userLogin(String uid, String loginKey, String group, String status) {
		// Saves the account first, then binds the per-user stores, reports the sign-in to the
		// analytics agent, and finally reloads the in-memory User from what was just saved.
		getAppConfigSharedPreference().putString("uid", uid);
		getAppConfigSharedPreference().putString("loginKey", loginKey);
		getAppConfigSharedPreference().putString("role_type", group);
		getAppConfigSharedPreference().putString("status", status);

		setUserData(uid);
		setUserCache(uid);
		
		MobclickAgent.onProfileSignIn(uid);
		
		initUser();
	}
	
	/**
	 * 用户注销
	 */
	public void userLogout() {
		// The uid in the config store is left in place, so on the next start initUserCache still
		// binds that user's stores; only the user cache store is emptied, while the red-dot data
		// store is kept.
		user = null;
		user = new User();
		
		getAppConfigSharedPreference().remove("loginKey");
		getAppConfigSharedPreference().remove("role_type");
		getAppConfigSharedPreference().remove("status");
		PreferenceUtils.clean(this, "uid");
		PreferenceUtils.clean(this, "loginkey");
		
		appContext.getUserCacheSharedPreference().removeAll();
		
		MobclickAgent.onProfileSignOff();
	}
	
	/**
	 * 获取消息数
	 * @param redDotKey
	 * @return
	 */
	public int getRedDotCount(String redDotKey) {
		// An unreadable stored string falls back to an empty object, so this returns 0 for it, for
		// a missing key and for a non-numeric value.
		String redDotDataStr = getUserDataSharedPreference().getString(RED_DOT_DATA_KEY, "{}");
		
		JSONObject redDotDataJSONObject = new JSONObject();
		try {
			redDotDataJSONObject = new JSONObject(redDotDataStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		return redDotDataJSONObject.has(redDotKey) ? redDotDataJSONObject
				.optInt(redDotKey, 0) : 0;
	}
	
	/**
	 * 获取小红点是否显示
	 * @param redDotKey
	 * @return
	 */
	public boolean getRedDot(String redDotKey) {
		boolean show = false;
		String redDotDataStr = getUserDataSharedPreference().getString(RED_DOT_DATA_KEY, "{}");
		
		JSONObject redDotDataJSONObject = new JSONObject();
		try {
			redDotDataJSONObject = new JSONObject(redDotDataStr);
			Log.d("getRedDot", "redDotDataStr = " + redDotDataStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Only a count above zero shows the dot; zero, negative or missing counts return false.
		if(redDotDataJSONObject.has(redDotKey)){
			int notifyCount = redDotDataJSONObject.optInt(redDotKey, 0);
			if(notifyCount > 0){
				return true;
			}
		}
		return show;
	}
	
	/**
	 * 设置小红点是否显示
	 * @param redDotKey
	 * @return
	 */
	public boolean setRedDot(String redDotKey) {
		boolean success = false;
		
		Log.i("setRedDot", "setRedDot, redDotKey = " + redDotKey);
		
		// Parent keys such as user_center are refused and return false; they change only by
		// propagation from their children.
		if (AppConstants.redDotRelationMap.containsValue(redDotKey)) {
			Log.i("setRedDot", "containsValue, redDotKey = " + redDotKey);
		} else {
			String redDotDataStr = getUserDataSharedPreference().getString(
					RED_DOT_DATA_KEY, "{}");
			
			JSONObject redDotDataJSONObject = new JSONObject();
			try {
				redDotDataJSONObject = new JSONObject(redDotDataStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				// Sets the count to 1 rather than adding, so a stored 3 becomes 1. Only when the
				// old count was 0 does the parent gain one, e.g. my_message going from 0 to 1
				// raises user_center by 1.
				int oldCount = redDotDataJSONObject.optInt(redDotKey, 0);
				
				redDotDataJSONObject.put(redDotKey, 1);
				getUserDataSharedPreference().putString(RED_DOT_DATA_KEY,
						redDotDataJSONObject.toString());
				
				if (oldCount == 0
						&& AppConstants.redDotRelationMap.containsKey(redDotKey)) {
					String parentRedDotKey = AppConstants.redDotRelationMap
							.get(redDotKey);
					megerRedDot(parentRedDotKey, 1);
				}

				success = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return success;
	}
	
	
	/**
	 * 设置小红点是否显示，并加上消息数count
	 * @param redDotKey
	 * @return
	 */
	public boolean setCountRedDot(String redDotKey, int count) {
		boolean success = false;
		
		Log.i("setRedDot", "setRedDot, redDotKey = " + redDotKey);
		
		if (AppConstants.redDotRelationMap.containsValue(redDotKey)) {
			Log.i("setRedDot", "containsValue, redDotKey = " + redDotKey);
		} else {
			String redDotDataStr = getUserDataSharedPreference().getString(
					RED_DOT_DATA_KEY, "{}");
			
			JSONObject redDotDataJSONObject = new JSONObject();
			try {
				redDotDataJSONObject = new JSONObject(redDotDataStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			try {
				int oldCount = redDotDataJSONObject.optInt(redDotKey, 0);
				
				// Adds to the stored count: 2 plus 3 gives 5 with the parent untouched, while an
				// absent key plus 4 gives 4 and raises the parent by one.
				redDotDataJSONObject.put(redDotKey, oldCount+count);
				getUserDataSharedPreference().putString(RED_DOT_DATA_KEY,
						redDotDataJSONObject.toString());
				
				if (oldCount == 0
						&& AppConstants.redDotRelationMap.containsKey(redDotKey)) {
					String parentRedDotKey = AppConstants.redDotRelationMap
							.get(redDotKey);
					megerRedDot(parentRedDotKey, 1);
				}

				success = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return success;
	}
	
	/**
	 * 合并消息数
	 * @param redDotKey
	 * @param count
	 */
	public void megerRedDot(String redDotKey, int count) {
		// Adds count to a key and passes the change up one level: my_message 0 plus 2 gives 2 and
		// user_center +1, my_message 2 minus 2 gives 0 and user_center -1. The recursion stops
		// because user_center has no parent in redDotRelationMap.
		String redDotDataStr = getUserDataSharedPreference().getString(
				RED_DOT_DATA_KEY, "{}");
		
		JSONObject redDotDataJSONObject = new JSONObject();
		try {
			redDotDataJSONObject = new JSONObject(redDotDataStr);

			int oldCount = redDotDataJSONObject.optInt(redDotKey, 0);
			
			// A decrement that would go below zero is refused and nothing is written, e.g. 1 minus
			// 2 leaves 1; unlike the other red-dot methods, an unreadable stored string also
			// writes nothing.
			if (count < 0 && (oldCount - Math.abs(count)) < 0) {
				return;
			}
			
			try {
				redDotDataJSONObject.put(redDotKey,
						redDotDataJSONObject.optInt(redDotKey, 0) + count);
				getUserDataSharedPreference().putString(RED_DOT_DATA_KEY,
						redDotDataJSONObject.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (AppConstants.redDotRelationMap.containsKey(redDotKey)) {
				String parentRedDotKey = AppConstants.redDotRelationMap
						.get(redDotKey);

				if (count > 0 && oldCount == 0) {
					megerRedDot(parentRedDotKey, 1);
				} else if (count < 0 && (oldCount - Math.abs(count)) == 0) {
					megerRedDot(parentRedDotKey, -1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * 清除小红点
	 * @param redDotKey
	 */
	public void clearRedDot(String redDotKey) {
		// Parent keys are ignored. A child with a positive count is removed and its parent loses
		// one, e.g. system_message 3 and user_center 2 leave user_center 1; a zero or negative
		// count stays as stored and the parent is untouched.
		if (!AppConstants.redDotRelationMap.containsValue(redDotKey)) {
			boolean hasRedDot = false;

			String redDotDataStr = getUserDataSharedPreference().getString(
					RED_DOT_DATA_KEY, "{}");

			JSONObject redDotDataJSONObject = new JSONObject();
			try {
				redDotDataJSONObject = new JSONObject(redDotDataStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (redDotDataJSONObject.optInt(redDotKey, 0) > 0) {
				hasRedDot = true;
				redDotDataJSONObject.remove(redDotKey);
				getUserDataSharedPreference().putString(RED_DOT_DATA_KEY,
						redDotDataJSONObject.toString());
			}

			if (hasRedDot) {
				if (AppConstants.redDotRelationMap.containsKey(redDotKey)) {
					String parentRedDotKey = AppConstants.redDotRelationMap
							.get(redDotKey);
					megerRedDot(parentRedDotKey, -1);
				}
			}
		}
	}
}
