/*
 * Wraps the activity-related server calls on top of BaseLogic. Every method resolves an endpoint
 * with setApi, fills a form map with the caller's uid and loginkey plus its own fields, posts it
 * with httpRequest, and then reads the outcome from the shared stored reply. The endpoint name
 * picks the server script (activity, activity_comm or activity_user), and the a parameter tells
 * apart calls to the same script. A passed check returns getResult's flattened map of code plus
 * data fields, a failed check returns onError's map carrying HTTP_SIGNAL, and a missing url
 * returns null, so callers must test for null before reading keys.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动相关接口
 * 
 */
public class ActivityInfoHttpLogic extends BaseLogic implements BaseLogicInterface {
	/**
	 * Prefix for debug tags; each method appends its own name so the log shows which call failed
	 * to resolve a url.
	 */
	private static String LOG_TAG = "ActivityInfoHttpLogic:";

	/**
	 * 活动首页
	 */
	public Map<String, String> getActivityHomeInfo(String uid, String loginkey) {
		// Stays null when setApi finds no url; getResult also returns null when the reply lacks a
		// non-empty code.
		Map<String, String> httpResult = null;
		if (!this.setApi("activity")) {
			Log.d(LOG_TAG + "getActivityHomeInfo", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			// This is the same script as the detail and like calls; the a value index is what
			// makes this the home request.
			map.put("a", "index");
			// httpRequest stores the raw reply in the inherited response field before checking it,
			// so getResult and onError below read that stored text rather than a return value.
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				// On failure checkResponse has already replaced the stored reply with a small JSON
				// object, so onError returns a one-entry map such as HTTP_SIGNAL mapped to 404.
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

	/**
	 * 活动详情
	 */
	public Map<String, String> getActivityDetailsInfo(String uid, String loginkey, String aid) {
		Map<String, String> httpResult = null;
		if (!this.setApi("activity")) {
			Log.d(LOG_TAG + "getActivityDetailsInfo", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("aid", aid);
			map.put("a", "detail");

			Log.d("WXPay", "uid:" + map.get("uid"));
			Log.d("WXPay", "aid:" + map.get("aid"));

			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

	/**
	 * 添加喜欢
	 */
	public Map<String, String> addActivityLike(String uid, String loginkey, String aid) {
		Map<String, String> httpResult = null;
		if (!this.setApi("activity")) {
			Log.d(LOG_TAG + "addActivityLike", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("aid", aid);
			// addLike and cancelLike go to the activity script here, while the comment variants
			// below send the same a values to activity_comm with acid instead of aid.
			map.put("a", "addLike");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

	/**
	 * 取消喜欢
	 */
	public Map<String, String> cancelActivityLike(String uid, String loginkey, String aid) {
		Map<String, String> httpResult = null;
		if (!this.setApi("activity")) {
			Log.d(LOG_TAG + "cancelActivityLike", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("aid", aid);
			map.put("a", "cancelLike");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

	/**
	 * 添加活动评论喜欢
	 */
	public Map<String, String> addActivityCommentLike(String uid, String loginkey, String acid) {
		Map<String, String> httpResult = null;
		// Comment likes use the activity_comm script and key the target by acid, the comment id,
		// not by aid.
		if (!this.setApi("activity_comm")) {
			Log.d(LOG_TAG + "addActivityCommentLike", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("acid", acid);
			map.put("a", "addLike");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

	/**
	 * 取消活动评论喜欢
	 */
	public Map<String, String> cancelActivityCommentLike(String uid, String loginkey, String acid) {
		Map<String, String> httpResult = null;
		if (!this.setApi("activity_comm")) {
			Log.d(LOG_TAG + "cancelActivityCommentLike", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("acid", acid);
			map.put("a", "cancelLike");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

	/**
	 * 添加评论
	 */
	public Map<String, String> addActivityCommentInfo(String uid, String loginkey, String acid,
			String content) {
		Map<String, String> httpResult = null;
		if (!this.setApi("activity_comm")) {
			Log.d(LOG_TAG + "addActivtyCommentInfo", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("acid", acid);
			map.put("content", content);
			map.put("a", "add");
			// The six image keys are posted with empty values on every call, which keeps the set
			// of posted fields fixed; only content carries the caller's text.
			map.put("image_1", "");
			map.put("image_2", "");
			map.put("image_3", "");
			map.put("image_4", "");
			map.put("image_5", "");
			map.put("image_6", "");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

	/**
	 * 获取回复评论列表 acid 既活动评论id
	 */
	public Map<String, String> getReplyCommentListInfo(String uid, String loginkey, String acid) {
		Map<String, String> httpResult = null;
		if (!this.setApi("activity_comm")) {
			Log.d(LOG_TAG + "getReplyCommentListInfo", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("acid", acid);
			// listWithAcid lists replies to one comment keyed by acid; listWithAidExt further down
			// lists comments for a whole activity by aid.
			map.put("a", "listWithAcid");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

	/**
	 * 加入活动中
	 */
	public Map<String, String> joinActivityInfo(String uid, String loginkey, String aid,
			String username, String birth, String sex, String address, String register,
			String phone) {
		Map<String, String> httpResult = null;
		// Joining is the only call in this class that targets the activity_user script.
		if (!this.setApi("activity_user")) {
			Log.d(LOG_TAG + "joinActivityInfo", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("username", username);
			map.put("a", "join");
			map.put("aid", aid);
			map.put("birth", birth);
			map.put("sex", sex);
			map.put("address", address);
			// The register argument is sent under the server key born_address, so the parameter
			// name and the posted field differ.
			map.put("born_address", register);
			map.put("phone", phone);
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

	/**
	 * 获取活动评论列表 aid 既活动ID
	 */
	public Map<String, String> getActivityDetailsCommentListInfo(String uid, String loginkey,
			String aid) {
		Map<String, String> httpResult = null;
		if (!this.setApi("activity_comm")) {
			Log.d(LOG_TAG + "getActivityDetailsCommentListInfo", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("uid", uid);
			map.put("loginkey", loginkey);
			map.put("aid", aid);
			// Uses the aid-based listing action on activity_comm rather than the acid-based one
			// used for replies.
			map.put("a", "listWithAidExt");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

}
