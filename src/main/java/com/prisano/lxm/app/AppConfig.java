/*
 * Keeps the server host addresses as mutable statics and wraps one SharedPreferenceUtil store in a
 * lazily created singleton. Building the instance writes every API endpoint URL, formed from
 * apiHost, into that store, and getApiUrl reads them back by key. Feature switches live in the
 * same store as booleans under the app_switch_ prefix: initSwitchConfig turns every listed switch
 * on, setSwitchConfig overwrites them from a server JSON string, and getSwitchConfig reads them.
 * getInstance(store) must run once before the no-argument getInstance returns anything but null.
 */
package com.prisano.lxm.app;

import com.lanmenex.library.util.SharedPreferenceUtil;
import com.lanmenex.library.util.StringUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
	/**
	 * Not final, but initApi reads it only when it runs, so URLs already stored keep the old host
	 * until initApi is called again.
	 */
	public static String apiHost = "https://203.0.113.10:8021/";
	public static String imageHost = "http://203.0.113.20:8011/";
	public static String cloudImageHost = "http://203.0.113.20:8011/";
	public static String cloudVideoHost = "http://203.0.113.20:8011/";
	public static String webViewHost = "https://203.0.113.10:8022/";
	public static String AnalyticsChannel = "default";
	
	public static final int PAGE_CACHE_TIME = 30000;
	/**
	 * Keys for page refresh times in the app cache store; AppContext.resetConfig writes 0 under
	 * all three.
	 */
	public static final String PAGE_CACHE_TIME_KEY_USER_CENTER = "user_center_refresh_time";
	public static final String PAGE_CACHE_TIME_KEY_FORUM = "forum_refresh_time";
	public static final String PAGE_CACHE_TIME_KEY_DISCOVERY = "discovery_refresh_time";
	
	public static final String NOTIFICATION_KEY_SYSTEM_MESSAGE = "system_message";
	public static final String NOTIFICATION_KEY_NEW_MESSAGE = "user_message";
	public static final String NOTIFICATION_KEY_SPEAK = "new_reply";
	public static final String NOTIFICATION_KEY_HOME = "user_home_dot";
	public static final String NOTIFICATION_KEY_CONFIG = "config";
	public static final String NOTIFICATION_KEY_FAVORITE = "my_favorite";
	
	public static final String NOTIFICATION_BROADCAST_RECEIVER_ACTION = "global.notification.receiver";

	
	private static AppConfig appConfig = null;
	private SharedPreferenceUtil appConfigSP = null;
	
	/**
	 * The only switch names the switch methods handle; keys in server JSON that are not listed
	 * here are ignored.
	 */
	private static final String[] switchConfigKeyString = { "discovery_recording", "discovery_search", "competition_search",
		"competition_participate", "my_awards", "my_uploadmanagement",
		"my_work", "my_setting", "my_family", "my_teacher", "my_friend", "my_message" };
	private final static String SWITCH_CONFIG_PREFIX = "app_switch_";
	
	/**
	 * Writes the endpoint URLs at once, so the store must be non-null or initApi throws
	 * NullPointerException.
	 */
	public AppConfig(SharedPreferenceUtil appConfigSP) {
		this.appConfigSP = appConfigSP;
		initApi();
	}
	
	public static AppConfig getInstance() {
		return appConfig;
	}
	
	/**
	 * The argument is used only on the first call; once the instance exists it is returned
	 * unchanged, so replacing the store needs setSharedPreferenceUtil.
	 */
	public static AppConfig getInstance(SharedPreferenceUtil appConfigSP) {
		if (appConfig == null) {
			appConfig = new AppConfig(appConfigSP);
		}
		
		return appConfig;
	}
	
	/**
	 * Does not rerun initApi, so the new store holds no endpoint URLs unless initApi is called
	 * afterwards.
	 */
	public void setSharedPreferenceUtil(SharedPreferenceUtil appConfigSP) {
		this.appConfigSP = appConfigSP;
	}
	
	/**
	 * 保存API地址列表
	 */
	public void initApi() {
		// Each key stores apiHost plus a path, e.g. user_login becomes apiHost + "user/login".
		appConfigSP.putString("college", apiHost + "college");
		appConfigSP.putString("college_user", apiHost + "college/user");
		appConfigSP.putString("college_thread", apiHost + "college/thread");
		appConfigSP.putString("college_post", apiHost + "college/post");
		appConfigSP.putString("topic", apiHost + "topic");
		appConfigSP.putString("topic_thread", apiHost + "topic/thread");
		appConfigSP.putString("topic_post", apiHost + "topic/post");
		appConfigSP.putString("activity", apiHost + "activity");
		appConfigSP.putString("activity_comm", apiHost + "activity/comm");
		appConfigSP.putString("activity_user", apiHost + "activity/user");
		appConfigSP.putString("fortune_thread", apiHost + "fortune/thread");
		appConfigSP.putString("fortune_post", apiHost + "fortune/post");
		appConfigSP.putString("search", apiHost + "search");
		appConfigSP.putString("user", apiHost + "user");
		appConfigSP.putString("user_info", apiHost + "user/info");
		appConfigSP.putString("user_avatar", apiHost + "user/avatar");
		appConfigSP.putString("user_homepage", apiHost + "user/homepage");
		appConfigSP.putString("qiNiu", apiHost + "qiniu");
		appConfigSP.putString("user_login", apiHost + "user/login");
		appConfigSP.putString("user_register", apiHost + "user/register");
		appConfigSP.putString("user_find_passwd", apiHost + "user/findPasswd");
		appConfigSP.putString("user_pwd_reset", apiHost + "user/pwd/reset");
		appConfigSP.putString("user_message", apiHost + "user/message");
		appConfigSP.putString("conf", apiHost + "conf");
		
	}
	
	/**
	 * Null when no store is set, and an empty string for a key initApi never wrote.
	 */
	public String getApiUrl(String key) {
		return appConfigSP == null ? null : appConfigSP.getString(key, "");
	}
	
	public static String getApiHost() {
		return apiHost;
	}
	
	public void initSwitchConfig() {
		if (appConfigSP != null) {
			List<String> keyList = Arrays.asList(switchConfigKeyString);
			for (int i = 0; i < keyList.size(); i++) {
				String key = keyList.get(i);
				
				appConfigSP.putBoolean(SWITCH_CONFIG_PREFIX + key, true);
			}
		}
	}
	
	/**
	 * With {"my_work":1,"my_setting":0} this stores app_switch_my_work true and
	 * app_switch_my_setting false and leaves every other switch as it was; any value optInt does
	 * not read as 1 stores false. Malformed JSON is printed and nothing is stored.
	 */
	public void setSwitchConfig(String switchString) {
		if (appConfigSP == null || StringUtil.isEmpty(switchString)) {
			
			return;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(switchString);
			if (jsonObject != null && jsonObject.length() > 0) {
				List<String> keyList = Arrays.asList(switchConfigKeyString);
				for (int i = 0; i < keyList.size(); i++) {
					String key = keyList.get(i);
					
					if (jsonObject.has(key)) {
						if (jsonObject.optInt(key) == 1) {
							appConfigSP.putBoolean(SWITCH_CONFIG_PREFIX + key, true);
						} else {
							appConfigSP.putBoolean(SWITCH_CONFIG_PREFIX + key, false);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			
			return;
		}
	}
	
	/**
	 * A switch never written reads false, so until initSwitchConfig or setSwitchConfig has stored
	 * it the feature counts as off.
	 */
	public boolean getSwitchConfig(String switchName) {
		return appConfigSP != null ? appConfigSP.getBoolean(SWITCH_CONFIG_PREFIX + switchName, false) : false;
	}
}
