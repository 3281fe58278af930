/*
 * Posts the group requests: create a group inside a circle, list hot groups, follow or unfollow a
 * group, and fetch one group's detail. Creation, listing and detail use the "circle_group" entry
 * and choose the operation by the "a" value. Follow and unfollow use "circle_group_user" and name
 * the group by cgid. Every method returns null when setApi fails, getResult() when the request
 * succeeds and onError() when it fails.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GroupInfoHttpLogic extends BaseLogic {

	private static String LOG_TAG = "GroupInfoHttpLogic:";

	/**
	 * 创建新圈子
	 */
	public Map<String, String> addNewGroupInfo(String uid, String loginkey, String cid, String newGroupName,
			String newGroupImage, String newGroupDesc) {
		String TAG_NAME = LOG_TAG + "addNewGroupInfo";
		if (!setApi("circle_group")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("a", "add");
		// cid names the circle the new group belongs to; the name, logo and introduction strings
		// are sent as given under the server's field names.
		map.put("cid", cid);
		map.put("group_name", newGroupName);
		map.put("group_logo", newGroupImage);
		map.put("introduction", newGroupDesc);
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();

	}

	/**
	 * 获取热门圈子数据
	 */
	public Map<String, String> getMoreGroupInfo(String uid, String loginkey) {
		String TAG_NAME = LOG_TAG + "getMoreGroupInfo";
		if (!setApi("circle_group")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		// Same "hotList" action as getHotGroupInfo, but this sends no start or num.
		map.put("a", "hotList");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();

	}

	/**
	 * 获取热门圈子数据
	 */
	public Map<String, String> getHotGroupInfo(String uid, String loginkey) {
		String TAG_NAME = LOG_TAG + "getHotGroupInfo";
		if (!setApi("circle_group")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("a", "hotList");
		// Asks for the window at offset 0 with 200 items.
		map.put("start", "0");
		map.put("num", "200");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();

	}

	/**
	 * 取消关注圈子
	 */
	public Map<String, String> cancelConcernGroup(String uid, String loginkey, String cgid) {
		String TAG_NAME = LOG_TAG + "cancelConcernGroup";
		if (!setApi("circle_group_user")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("cgid", cgid);
		// Only the action differs from addConcernGroup: "cancel" here, "follow" there.
		map.put("a", "cancel");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();

	}

	/**
	 * 关注圈子
	 */
	public Map<String, String> addConcernGroup(String uid, String loginkey, String cgid) {
		String TAG_NAME = LOG_TAG + "addConcernGroup";
		if (!setApi("circle_group_user")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("cgid", cgid);
		map.put("a", "follow");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();

	}

	/**
	 * 获取圈子详情
	 * 
	 * @param cgid
	 *            :圈子ID
	 */
	public Map<String, String> getGroupDetailsInfo(String uid, String loginkey, String cgid, String type) {
		String TAG_NAME = LOG_TAG + "getGroupDetailsInfo";
		if (!setApi("circle_group")) {
			Log.d(TAG_NAME, "url is empty");
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("loginkey", loginkey);
		map.put("cgid", cgid);
		// type is sent unchanged, together with the paging window of offset 0 and 200 items.
		map.put("type", type);
		map.put("a", "detail");
		map.put("start", "0");
		map.put("num", "200");
		if (httpRequest(HTTP_POST_METHOD, url, map)) {
			return getResult();
		}
		return onError();
	}

}
