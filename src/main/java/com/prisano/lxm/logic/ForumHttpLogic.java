/*
 * Posts the forum requests: daily sign-in and the forum index page. Both send uid, loginkey and an
 * action code under "a". Each returns null if setApi fails, getResult() on success and onError()
 * on a failed request.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ForumHttpLogic extends BaseLogic {

	private static String LOG_TAG = "ForumHttpLogic:";

	/**
	 * 论坛签到接口
	 */
	public Map<String, String> forumSigninInfo(String uid, String loginkey) {
		String TAG_NAME = LOG_TAG + "forumSigninInfo";
		// Sign-in goes through the "user_homepage" entry with action "signin", not the "forum"
		// entry used for the index page.
		if (!setApi("user_homepage")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("a", "signin");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();
	}

	/**
	 * 获取论坛的页面数据
	 */
	public Map<String, String> getForumFetailsInfo(String uid, String loginkey) {
		String TAG_NAME = LOG_TAG + "getForumFetailsInfo";
		if (!setApi("forum")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("a", "index");
		map.put("start", "0");
		map.put("num", "200");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();
	}

}
