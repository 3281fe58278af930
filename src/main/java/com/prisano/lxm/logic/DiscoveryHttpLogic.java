/*
 * Fetches the discovery page data by posting uid, loginkey and action "index" to the "discovery"
 * API entry; it returns null when setApi fails, getResult() on a successful request and onError()
 * otherwise.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DiscoveryHttpLogic extends BaseLogic {

	private static String LOG_TAG = "DiscoveryHttpLogic:";

	/**
	 * 获取发现的页面数据
	 */
	public Map<String, String> getDiscoveryDetailsInfo(String uid, String loginkey) {
		String TAG_NAME = LOG_TAG + "getDiscoveryDetailsInfo";
		if (!setApi("discovery")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("a", "index");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();
	}

}
