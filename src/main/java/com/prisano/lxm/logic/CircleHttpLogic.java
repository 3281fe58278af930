/*
 * Sends the circle requests to the server: follow and unfollow a circle, fetch one circle's
 * detail, and fetch the circle list. Every method follows one pattern. setApi picks an API entry
 * first, and only when it succeeds is the inherited url posted with a parameter map holding uid,
 * loginkey and an action code under "a". A failed setApi gives null after a debug log, a
 * successful request gives getResult(), and a failed one gives onError(), so callers must handle
 * three outcomes.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CircleHttpLogic extends BaseLogic {

	private static String LOG_TAG = "CircleHttpLogic:";

	/**
	 * 取消关注修仙界
	 */
	public Map<String, String> cancelFollowCircle(String uid, String loginkey, String cid) {
		String TAG_NAME = LOG_TAG + "cancelFollowCircle";
		if (!setApi("circle_user")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("cid", cid);
		// The same "circle_user" entry serves both membership changes; only this action value
		// differs, "cancel" here and "follow" in addFollowCircle.
		map.put("a", "cancel");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();
	}

	/**
	 * 关注修仙界
	 */
	public Map<String, String> addFollowCircle(String uid, String loginkey, String cid) {
		String TAG_NAME = LOG_TAG + "addFollowCircle";
		if (!setApi("circle_user")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("cid", cid);
		map.put("a", "follow");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();

	}

	/**
	 * 获取修仙界详情
	 */
	public Map<String, String> getCircleDetailsInfo(String uid, String loginkey, String cid) {
		String TAG_NAME = LOG_TAG + "getCircleDetailsInfo";
		if (!setApi("circle")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("cid", cid);
		map.put("a", "detail");
		// Fixed paging: offset 0 and 200 items; this class never asks for a later page.
		map.put("start", "0");
		map.put("num", "200");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();
	}

	/**
	 * 获取修仙界的页面数据
	 */
	public Map<String, String> getCircleListInfo(String uid, String loginkey) {
		String TAG_NAME = LOG_TAG + "getMagicSchoolListInfo";
		if (!setApi("circle")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("a", "list");
		map.put("start", "0");
		map.put("num", "200");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();
	}
}
