/*
 * Posts login requests: phone and password, a re-login with a stored uid and loginkey, an openid
 * login, the same phone and openid forms against a separate teacher endpoint, and a guest login by
 * device id. Each method picks an endpoint with setApi and returns null if that fails. Otherwise
 * it posts the parameter map to the inherited url and returns getAllResult on success or onError
 * on failure.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** 
 * 描述：用户登陆
 */
public class UserLoginHttpLogic extends BaseLogic { 
	/**
	 * Log tag prefix, joined with a method name such as "doSecondLogin".
	 */
	private static String LOG_TAG = "UserLoginHttpLogic:";

	public Map<String, String> doUserLogin(String phone, String passwd) {
		Map<String, String> resultInfo;
		if (setApi("user_login") == false) {
			Log.d(LOG_TAG + "doUserLogin", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("phone", phone);
			urlParams.put("passwd", passwd);
			// Action "phone" selects the password login; doSecondLogin posts to the same
			// user_login endpoint with "dologin", and doUserLginForWChat with "dologinWithWX".
			urlParams.put("a", "phone");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getAllResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	public Map<String, String> doSecondLogin(String uid, String loginKey) {
		Map<String, String> resultInfo;
		if (setApi("user_login") == false) {
			Log.d(LOG_TAG + "doSecondLogin", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			// The argument loginKey is sent under the lowercase key "loginkey", the same key the
			// other logic classes use.
			urlParams.put("loginkey", loginKey);
			urlParams.put("a", "dologin");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getAllResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	/**
	 * 微信登陆
	 */
	public Map<String, String> doUserLginForWChat(String openid) {
		Map<String, String> resultInfo;
		if (setApi("user_login") == false) {
			Log.d(LOG_TAG + "doUserLogin", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("openid", openid);
			urlParams.put("a", "dologinWithWX");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getAllResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	/**
	 * 教师手机登录
	 */
	public Map<String, String> doJudgeTeacherLogin(String phone, String passwd) {
		Map<String, String> resultInfo;
		// Teacher logins use judge_teacher_login but reuse the action names "phone" and
		// "dologinWithWX", so only the endpoint name tells them apart from the user logins.
		if (setApi("judge_teacher_login") == false) {
			Log.d(LOG_TAG + "doJudgeTeacherLogin", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("phone", phone);
			urlParams.put("passwd", passwd);
			urlParams.put("a", "phone");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getAllResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	/**
	 * 教师微信登录
	 */
	public Map<String, String> doTeacherLginForWChat(String openid) {
		Map<String, String> resultInfo;
		if (setApi("judge_teacher_login") == false) {
			Log.d(LOG_TAG + "doUserLogin", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("openid", openid);
			urlParams.put("a", "dologinWithWX");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getAllResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	/**
	 * 不注册直接登录：以设备 id 作游客登录（user/guest），回复的 data 留作 JSON 文本
	 */
	public Map<String, String> noRegisterToLoginInfo(String id) {
		Map<String, String> resultInfo;
		if (setApi("user") == false) {
			Log.d(LOG_TAG + "noRegisterToLoginInfo", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uuid", id);
			urlParams.put("a", "guest");
			// Unlike the other methods, the target is url with "/guest" appended, and the "guest"
			// action is also sent as a parameter; the device id goes under the key "uuid".
			if (httpRequest(HTTP_POST_METHOD, url + "/guest", urlParams)) {
				resultInfo = getAllResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}
}
