/*
 * Builds POST parameter maps for thread and reply actions on a circle-group service and sends them
 * through the request methods inherited from BaseLogic. Each public method picks an endpoint with
 * setApi: "circle_group_thread" for threads, likes, group info and hot lists, and
 * "circle_group_post" for replies. It then fills a fresh map with uid, loginkey and an action
 * string under "a", posts it to this.url, and returns getResult() on success or onError() on
 * failure. setApi has to run before httpRequest because the request is sent to this.url. So
 * callers see three outcomes: a result map, the map from onError, or null when setApi fails.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ThreadInfoHttpLogic extends BaseLogic {
	/**
	 * Each log call joins this prefix to the method name to form its tag, for example
	 * "ThreadInfoHttpLogic:getUserThreadInfo".
	 */
	static private String LOG_TAG = "ThreadInfoHttpLogic:";
	/**
	 * 功能描述：取得某一用户的回复列表
	 * @param uid
	 * @param loginkey
	 * @param fuid 用户id
	 */
	public Map<String, String> getUserThreadReplyInfo(String uid, String loginkey,
			String fuid) {
		// When setApi returns false, the method returns null without sending a request, which
		// callers must tell apart from onError's result.
		if (!setApi("circle_group_post")) {
			Log.d(LOG_TAG + "getUserThreadReplyInfo", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		params.put("fuid", fuid);
		// This action is the same "listWithFuid" that getUserThreadInfo sends; the only difference
		// between the two requests is the endpoint chosen above.
		params.put("a", "listWithFuid");
		// Paging is fixed at offset 0 and count 200 on every call, and no parameter lets a caller
		// ask for a later page.
		params.put("start", "0");
		params.put("num", "200");
		// getResult and onError take no arguments, so they read whatever this request left on the
		// instance.
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}
	
	/**
	 * 功能描述：取得某一用户发表的帖子列表
	 * @param uid
	 * @param loginkey
	 * @param fuid 用户id
	 */
	public Map<String, String> getUserThreadInfo(String uid, String loginkey,
			String fuid) {
		if (!setApi("circle_group_thread")) {
			Log.d(LOG_TAG + "getUserThreadInfo", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		params.put("fuid", fuid);
		// These are the same parameters as getUserThreadReplyInfo, but they go to the thread
		// endpoint instead of the post endpoint.
		params.put("a", "listWithFuid");
		params.put("start", "0");
		params.put("num", "200");
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}
	
	/**
	 * 功能描述：某一主题取消赞
	 * @param uid
	 * @param loginkey
	 * @param cgtid 某一主题的帖子id
	 */
	public Map<String, String> cancelLikeThreadInfo(String uid, String loginkey,
			String cgtid) {
		if (!setApi("circle_group_thread")) {
			Log.d(LOG_TAG + "cancelLikeThreadInfo", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		params.put("cgtid", cgtid);
		// addLikeThreadInfo builds exactly the same map with "addLike" here, so the action string
		// alone separates liking from unliking.
		params.put("a", "cancelLike");
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}
	
	/**
	 * 功能描述：某一主题点赞
	 * @param uid
	 * @param loginkey
	 * @param cgtid 某一主题的帖子id
	 */
	public Map<String, String> addLikeThreadInfo(String uid, String loginkey,
			String cgtid) {
		if (!setApi("circle_group_thread")) {
			Log.d(LOG_TAG + "addLikeThreadInfo", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		params.put("cgtid", cgtid);
		params.put("a", "addLike");
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}
	
	/**
	 * 功能描述：进入我发新贴界面获取小组信息
	 * @param uid
	 * @param loginkey
	 * @param cgid 小组id
	 */
	public Map<String, String> getNewThreadAboutInfo(String uid, String loginkey,
			String cgid) {
		if (!setApi("circle_group_thread")) {
			Log.d(LOG_TAG + "getNewThreadAboutInfo", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		params.put("cgid", cgid);
		// This request has no paging pair, unlike the list calls; it sends only the group id and
		// the credentials.
		params.put("a", "chooseCicleGroupPage");
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}
	
	/**
	 * 功能描述：发帖接口
	 * @param uid
	 * @param loginkey
	 * @param cgid 小组id， title标题， content发帖内容，图片最多6张
	 */
	public Map<String, String> newThread(String uid, String loginkey,
			String cgid, String title, String picOneFil, String picTwoFil, 
			String picThreeFil, String picFourFil, String picFiveFil,String picSixFil, String content) {
		if (!setApi("circle_group_thread")) {
			Log.d(LOG_TAG + "newThread", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		params.put("cgid", cgid);
		params.put("content", content);
		params.put("title", title);
		// All six image keys are put whatever their values are; HashMap accepts null, so unused
		// slots become entries with null values rather than missing keys.
		params.put("image_1", picOneFil);
		params.put("image_2", picTwoFil);
		params.put("image_3", picThreeFil);
		params.put("image_4", picFourFil);
		params.put("image_5", picFiveFil);
		params.put("image_6", picSixFil);
		// replyThread also uses "add", but it goes to the post endpoint, so the endpoint decides
		// what gets added.
		params.put("a", "add");
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}
	
	/**
	 * 功能描述：贴子回复接口
	 * @param uid
	 * @param loginkey
	 * @param cgpid 回复的帖子id， content 内容，图片最多5张
	 */
	public Map<String, String> replyThread(String uid, String loginkey, String cgpid,
		String content,String firstImage,String secondImage,
		String thirdImage,String fourth,String fifth) {
		if (!setApi("circle_group_post")) {
			Log.d(LOG_TAG + "replyThread", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		params.put("cgpid", cgpid);
		params.put("content", content);
		params.put("a", "add");
		// Replies carry five image slots, image_1 to image_5, one fewer than newThread; a null
		// argument is stored as a null value.
		params.put("image_1", firstImage);
		params.put("image_2", secondImage);
		params.put("image_3", thirdImage);
		params.put("image_4", fourth);
		params.put("image_5", fifth);
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}
	
	/**
	 * 功能描述：热贴列表
	 * @param uid
	 * @param loginkey
	 */
	public Map<String, String> getHotThreadInfo(String uid, String loginkey) {
		if (!setApi("circle_group_thread")) {
			Log.d(LOG_TAG + "getHotThreadInfo", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		// The hot list sends no group or user filter, only the credentials and the fixed paging
		// pair.
		params.put("a", "hotList");
		params.put("start", "0");
		params.put("num", "200");
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}
	
	/**
	 * 功能描述：取得某一帖子的详情
	 * @param uid
	 * @param loginkey
	 * @param cgtid 帖子id
	 */
	public Map<String, String> getThreadDetailsInfo(String uid, String loginkey,
			String cgtid) {
		if (!setApi("circle_group_thread")) {
			Log.d(LOG_TAG + "getThreadDetailsInfo", "url is empty");
			return null;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("loginkey", loginkey);
		params.put("cgtid", cgtid);
		params.put("a", "detail");
		// The detail request also carries the fixed start "0" and num "200" pair used by the list
		// calls.
		params.put("start", "0");
		params.put("num", "200");
		if (this.httpRequest(HTTP_POST_METHOD, this.url, params)) {
			return this.getResult();
		}
		return this.onError();
	}
	
}
