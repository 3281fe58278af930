/*
 * Sends search requests to the single search endpoint, with the "a" parameter choosing among
 * delete, list, hotList and listWithUid. Each method first resolves the endpoint with setApi. On
 * failure it logs and returns null. Otherwise it POSTs the parameters and returns getResult() on
 * success or onError() on failure.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SearchInfoHttpLogic extends BaseLogic implements
		BaseLogicInterface {
	private static String LOG_TAG = "SearchInfoHttpLogic:";

	// 用户删除搜索历史信息的http请求
	public Map<String, String> deleteSearchInfo(String uid, String loginkey,
			String srid) {
		Map<String, String> resultMap = null;
		if (!setApi("search")) {
			Log.d(LOG_TAG + "getSearchInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			// srid identifies the saved history entry to delete.
			params.put("srid", srid);
			params.put("a", "delete");
			if (httpRequest(HTTP_POST_METHOD, url, params)) {
				resultMap = getResult();
			} else {
				resultMap = onError();
			}
		}
		return resultMap;
	}

	// 用户搜索信息的http请求
	public Map<String, String> getSearchInfo(String uid, String loginkey,
			String keyword) {
		Map<String, String> resultMap = null;
		if (!setApi("search")) {
			Log.d(LOG_TAG + "getSearchInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			// The keyword is passed through unchanged; an empty or null keyword is not checked
			// here.
			params.put("keyword", keyword);
			params.put("a", "list");
			if (httpRequest(HTTP_POST_METHOD, url, params)) {
				resultMap = getResult();
			} else {
				resultMap = onError();
			}
		}
		return resultMap;
	}

	// 热门搜索信息的http请求
	public Map<String, String> getHotSearchInfo(String uid, String loginkey) {
		Map<String, String> resultMap = null;
		if (!setApi("search")) {
			Log.d(LOG_TAG + "getUserSearchInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			// hotList takes no keyword, only the user credentials.
			params.put("a", "hotList");
			if (httpRequest(HTTP_POST_METHOD, url, params)) {
				resultMap = getResult();
			} else {
				resultMap = onError();
			}
		}
		return resultMap;
	}

	// 用户个人搜索列表的http请求
	public Map<String, String> getUserSearchInfo(String uid, String loginkey) {
		Map<String, String> resultMap = null;
		if (!setApi("search")) {
			Log.d(LOG_TAG + "getUserSearchInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			// listWithUid returns entries for the uid sent, the same uid that is also used as a
			// credential.
			params.put("a", "listWithUid");
			if (httpRequest(HTTP_POST_METHOD, url, params)) {
				resultMap = getResult();
			} else {
				resultMap = onError();
			}
		}
		return resultMap;
	}
}
