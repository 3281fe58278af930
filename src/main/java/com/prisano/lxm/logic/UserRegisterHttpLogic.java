/*
 * Drives sign-up: requesting a verification code by phone, registering with phone, password and
 * code, completing the profile, fetching a random set of labels and submitting the chosen ones.
 * The methods do not call each other; each selects an endpoint with setApi, returns null if that
 * fails, and otherwise posts its parameter map to the inherited url. Registration, vcode and label
 * submission return getAllResult, while profile completion and the label fetch return getResult,
 * so callers read results through different readers.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：用户注册
 */
public class UserRegisterHttpLogic extends BaseLogic {
	/**
	 * Tag prefix, e.g. yielding "UserRegisterHttpLogic:doUserVcode".
	 */
	private static String LOG_TAG = "UserRegisterHttpLogic:";

	public Map<String, String> doUserRegister(String phone, String passwd,
			String vcode) {
		Map<String, String> resultInfo;
		if (setApi("user_register") == false) {
			Log.d(LOG_TAG + "doUserRegister", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("phone", phone);
			urlParams.put("passwd", passwd);
			urlParams.put("vcode", vcode);
			// Uses the same "phone" action name as login, but on the user_register endpoint and
			// with vcode added.
			urlParams.put("a", "phone");

			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getAllResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	public Map<String, String> doUserRegisterInfoComplete(String uid,
			String loginkey, String userName, String sex, String birth,
			String avatar) {
		Map<String, String> resultInfo;
		if (setApi("user_register") == false) {
			Log.d(LOG_TAG + "doUserRegisterInfoComplete", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("username", userName);
			urlParams.put("sex", sex);
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			urlParams.put("birth", birth);
			// "activation" completes the account; avatar travels as a plain string value in the
			// same map.
			urlParams.put("a", "activation");
			urlParams.put("avatar", avatar);
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	public Map<String, String> doUserLikeLabelInfo(String uid,
			String loginkey, String lstId) {
		Map<String, String> resultInfo;
		// Unlike the other register calls this one goes to college_user; lstId is sent under the
		// key "lst_cid" with the "followList" action.
		if (setApi("college_user") == false) {
			Log.d(LOG_TAG + "getUserLikeLabelInfo", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			urlParams.put("a", "followList");
			urlParams.put("lst_cid", lstId);
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getAllResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	public Map<String, String> getUserLikeLabelInfo(String uid, String loginkey) {
		Map<String, String> resultInfo;
		if (setApi("user_register") == false) {
			Log.d(LOG_TAG + "getUserLikeLabelInfo", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			// "random" is on user_register, so fetching labels here and submitting them through
			// doUserLikeLabelInfo hit different endpoints.
			urlParams.put("a", "random");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	public Map<String, String> doUserVcode(String phone) {
		Map<String, String> resultInfo;
		if (setApi("user_register") == false) {
			Log.d(LOG_TAG + "doUserVcode", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("phone", phone);
			// Only the phone number and the action are sent; no uid or loginkey is needed for this
			// call.
			urlParams.put("a", "vcode");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getAllResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}
}
