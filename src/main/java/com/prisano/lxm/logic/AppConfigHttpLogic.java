/*
 * Reads and updates the user's push-notification setting through the user_homepage script,
 * following BaseLogic's flow of setApi, a posted form, then getResult or onError; both methods
 * return null when no url is configured.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * app设置相关接口
 * 
 */
public class AppConfigHttpLogic extends BaseLogic {
	private static String LOG_TAG = "AppConfigHttpLogic:";

	
	/**
	 * 获取是否开启推送消息
	 */
	public Map<String, String> getNewPushMessage(String uid, String loginkey) {
		Map<String, String> httpResult = null;
		if (!this.setApi("user_homepage")) {
			Log.d(LOG_TAG + "getNewPushMessage", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("a", "getUserConf");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}

		return httpResult;
	}

	/**
	 * 更新是否开启推送消息
	 */
	public Map<String, String> updateNewPushMessage(String uid, String loginkey, String isPush) {
		Map<String, String> httpResult = null;
		if (!this.setApi("user_homepage")) {
			Log.d(LOG_TAG + "updateNewPushMessage", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("is_push", isPush);
			// The isPush string is posted unchanged; this class does no conversion or check of its
			// value.
			map.put("a", "updateUserConf");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

}
