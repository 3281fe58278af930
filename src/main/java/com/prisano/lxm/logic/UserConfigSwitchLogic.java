/*
 * Reads and sets a user's public-or-hidden status by posting to the "work" endpoint, using the
 * actions getWorkJudgeTeacherCommentStatus and setWorkJudgeTeacherCommentStatus. Both methods call
 * setApi first, then post uid and loginkey, and return null, getResult() or onError().
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UserConfigSwitchLogic extends BaseLogic {
	static private String LOG_TAG = "UserConfigSwitchLogic:";
	/**
	 * 功能描述：获取用户在线评改数据的公开或隐藏状态
	 * @param uid
	 * @param loginkey
	 */
	public Map<String, String> getUserSwitchInfo(String uid, String loginkey) {
		if (!setApi("work")) {
			Log.d(LOG_TAG + "setUserSwitchInfo", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("a", "getWorkJudgeTeacherCommentStatus");
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}
	
	/**
	 * 功能描述：设置用户在线评改数据的公开或隐藏状态
	 * @param uid
	 * @param loginkey
	 * @param status 公开或隐藏状态
	 */
	public Map<String, String> setUserSwitchInfo(String uid, String loginkey, String status) {
		if (!setApi("work")) {
			Log.d(LOG_TAG + "setUserSwitchInfo", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("a", "setWorkJudgeTeacherCommentStatus");
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		// The status string is passed through unchecked, so any value the caller gives, including
		// null, goes into the map.
		params.put("status", status);
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}	
}
