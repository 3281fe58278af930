/*
 * Submits, lists and deletes user feedback through the user_homepage endpoint, each call told
 * apart by its action code. Every method runs the same sequence: setApi, null on failure, build a
 * form map, POST to the inherited url, then getResult() or onError(). Unlike the circle classes,
 * it extends BaseLogic without declaring BaseLogicInterface.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FeedbackHttpLogic extends BaseLogic {

	private static String LOG_TAG = "FeedbackHttpLogic:";

	/**
	 * 提交意见反馈信息
	 * 
	 * @param uid
	 *            用户id
	 * @param loginkey
	 *            登陆key
	 * @param picOneFil
	 *            反馈图片1
	 * @param picTwoFil
	 *            反馈图片2
	 * @param picThreeFil
	 *            反馈图片3
	 * @param picFourFil
	 *            反馈图片4
	 * @param picFiveFil
	 *            反馈图片5
	 * @param picSixFil
	 *            反馈图片6
	 * @param content
	 *            反馈内容
	 * @return
	 */
	public Map<String, String> submitFeedbackInfo(String uid, String loginkey, String picOneFil, String picTwoFil, String picThreeFil, String picFourFil,
			String picFiveFil, String picSixFil, String content) {
		// Stays null only when setApi fails; a failed request returns onError()'s map instead.
		Map<String, String> resultMap = null;
		boolean isSetApi = setApi("user_homepage");

		if (!isSetApi) {
			Log.d(LOG_TAG + "submitFeedbackInfo", "url is empty");
			return resultMap;
		}

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("loginkey", loginkey);
		paramsMap.put("content", content);
		// The six pictures come before content in this method's signature, whereas newCircleThread
		// takes content before them, so arguments cannot be copied across the two calls in the
		// same order.
		paramsMap.put("image_1", picOneFil);
		paramsMap.put("image_2", picTwoFil);
		paramsMap.put("image_3", picThreeFil);
		paramsMap.put("image_4", picFourFil);
		paramsMap.put("image_5", picFiveFil);
		paramsMap.put("image_6", picSixFil);
		paramsMap.put("a", "addCommonFeedBack");

		if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
			resultMap = getResult();
		} else {
			resultMap = onError();
		}

		return resultMap;
	}

	/**
	 * 获取反馈信息
	 * 
	 * @param uid
	 *            用户id
	 * @param loginkey
	 *            登陆key
	 * @return
	 */
	public Map<String, String> getFeedbackInfo(String uid, String loginkey) {
		Map<String, String> resultMap = null;
		boolean isSetApi = setApi("user_homepage");

		if (!isSetApi) {
			Log.d(LOG_TAG + "submitFeedbackInfo", "url is empty");
			return resultMap;
		}

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("loginkey", loginkey);
		// Only credentials and the action are sent, so the list covers this uid with no paging.
		paramsMap.put("a", "commonFeedBackList");

		if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
			resultMap = getResult();
		} else {
			resultMap = onError();
		}

		return resultMap;
	}

	/**
	 * 删除一条反馈信息
	 * 
	 * @param uid
	 *            用户id
	 * @param loginkey
	 *            登陆key
	 * @param fid
	 *            反馈id
	 * @return
	 */
	public Map<String, String> deleteFeedbackInfo(String uid, String loginkey, String fid) {
		Map<String, String> resultMap = null;
		boolean isSetApi = setApi("user_homepage");

		if (!isSetApi) {
			Log.d(LOG_TAG + "deleteFeedbackInfo", "url is empty");
			return resultMap;
		}

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("loginkey", loginkey);
		// fid names the feedback entry to remove, as returned by the list call.
		paramsMap.put("fid", fid);
		paramsMap.put("a", "deleteCommonFeedBack");

		if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
			resultMap = getResult();
		} else {
			resultMap = onError();
		}

		return resultMap;
	}
}
