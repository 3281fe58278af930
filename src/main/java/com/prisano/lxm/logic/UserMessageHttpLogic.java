/*
 * Handles private letters: listing conversations, reading the letters exchanged with one user,
 * deleting a letter and sending one. All four methods post to the user_message endpoint and differ
 * only in the "a" action and extra keys. They share the flow of setApi, then httpRequest on the
 * inherited url, then getResult or onError; null is returned only when setApi fails.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** 
 * 描述：用户信件列表，内容，删除，以及发送信件
 */
public class UserMessageHttpLogic extends BaseLogic { 
	/**
	 * Tag prefix; it reads "UserMessageLogic:", not the class name, so log filters must use this
	 * text.
	 */
	private static String LOG_TAG = "UserMessageLogic:";

	public Map<String, String> getMessageListInfo(String uid, String loginkey) {
		Map<String, String> resultInfo;
		if (setApi("user_message") == false) {
			Log.d(LOG_TAG + "getMessageListInfo", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			urlParams.put("a", "list");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	public Map<String, String> getMessageContentInfo(String uid,
			String loginkey, String fuid) {
		Map<String, String> resultInfo;
		if (setApi("user_message") == false) {
			Log.d(LOG_TAG + "getMessageContentInfo", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			// "detail" needs fuid, the other party, while "list" sends only the caller's
			// credentials.
			urlParams.put("a", "detail");
			urlParams.put("fuid", fuid);
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	public Map<String, String> deleteIMIListItemInfo(String uid,
			String loginkey, String mid) {
		Map<String, String> resultInfo;
		if (setApi("user_message") == false) {
			Log.d(LOG_TAG + "deleteIMIListItemInfo", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			// mid names the single letter to delete; this is the only method here that sends mid.
			urlParams.put("mid", mid);
			urlParams.put("loginkey", loginkey);
			urlParams.put("a", "delete");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	public Map<String, String> sendMessage(String uid, String loginkey,
			String fuid, String content) {
		Map<String, String> resultInfo;
		if (setApi("user_message") == false) {
			Log.d(LOG_TAG + "sendMessage", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			urlParams.put("a", "send");
			urlParams.put("fuid", fuid);
			// content is passed on as given; nothing here checks its length or emptiness before
			// posting.
			urlParams.put("content", content);
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}
}
