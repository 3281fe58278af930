/*
 * Wraps the user-profile requests: reading and updating one's own profile, changing the avatar,
 * reading one's home page, listing a user's threads and replies, and reading another user's
 * profile. Every method follows the same path: setApi picks an endpoint by name, a fresh parameter
 * map is filled with uid, loginkey and an "a" action, httpRequest posts it to the inherited url,
 * and getResult or onError supplies the map returned. A null return means only that setApi refused
 * the name, so callers must check for null separately from an error result. Several methods share
 * one endpoint and differ only in the "a" value.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/** 
 * 描述：用户资料的获取与更新、头像更新，以及主页的发帖和回复列表
 */
public class UserInfoHttpLogic extends BaseLogic implements BaseLogicInterface {
	/**
	 * Prefix joined with the method name to form the log tag, e.g. "UserInfoHttpLogic:" +
	 * "getUserInfo" gives "UserInfoHttpLogic:getUserInfo".
	 */
	private static String LOG_TAG = "UserInfoHttpLogic:";

	public Map<String, String> getUserCenterInfo(String uid, String loginkey) {
		Map<String, String> resultInfo;
		// url is read only after setApi returns true; on false no request is made and null is
		// returned instead of an error map.
		if (setApi("user_info") == false) {
			Log.d(LOG_TAG + "getUserInfo", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			// "data" reads the profile; updateUserCenterInfo posts to the same user_info endpoint
			// with "update", so the action key alone picks the operation.
			urlParams.put("a", "data");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	public Map<String, String> updateUserCenterInfo(String uid,
			String loginkey, String username, String sex, String birth, String marital_status, String address,
			String signatrue,String born_address) {
		Map<String, String> resultInfo;
		if (setApi("user_info") == false) {
			Log.d(LOG_TAG + "updateUserInfo", "url is empty");
			resultInfo = null;
		} else {
			// Each key is put once, so no value is overwritten, and put order has no effect on the
			// map's contents; a null argument is kept as a null value, since HashMap allows it.
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			urlParams.put("username", username);
			urlParams.put("sex", sex);
			urlParams.put("birth", birth);
			urlParams.put("a", "update");
			urlParams.put("marital_status", marital_status);
			urlParams.put("address", address);
			urlParams.put("signatrue", signatrue);
			urlParams.put("born_address", born_address);
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	/**
	 * 更改头像
	 */
     public Map<String,String> updateUserAvatarInfo(String uid,String loginkey,String filename)
     { 
    	 Map<String,String> resultInfo;
    	 if(setApi("user_avatar")==false)
    	 {
    		Log.d(LOG_TAG + "updateUserAvatarInfo", "url is empty");
			resultInfo = null;
    	 }
    	 else
    	 {
    		Map<String,String> urlParams = new HashMap<String, String>();
    		urlParams.put("uid", uid);
    		urlParams.put("loginkey", loginkey);
    		urlParams.put("a", "update");
    		urlParams.put("filename", filename);
    		if(httpRequest(HTTP_POST_METHOD, url, urlParams))
    		{
    			resultInfo = getResult();
    		}
    		else {
    			resultInfo = onError();
			}
    	 }
		return resultInfo;
     }
     
	public Map<String, String> getUserInfo(String uid, String loginkey) {
		Map<String, String> resultInfo;
		// user_homepage serves four actions in this class: "home" here, then "threadListWithFuid",
		// "postListWithFuid" and "user" below; those three also send fuid beside the caller's uid.
		if (setApi("user_homepage") == false) {
			Log.d(LOG_TAG + "getUserInfo", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			urlParams.put("a", "home");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	public Map<String, String> getUserReleaseInfo(String uid, String loginkey,
			String fuid) { 
		Map<String, String> resultInfo;
		if (setApi("user_homepage") == false) {
			Log.d(LOG_TAG + "getUserReleaseInfo", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			urlParams.put("fuid", fuid);
			// "threadListWithFuid" asks for the thread list; getUserReplyInfo sends the same three
			// keys with "postListWithFuid" instead.
			urlParams.put("a", "threadListWithFuid");

			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

	/**
	 * 获取用户的回复列表
	 */
	public Map<String,String> getUserReplyInfo(String uid,String loginkey,String fuid)
	{   
		Map<String,String>resultInfo;
		if(setApi("user_homepage")==false)
		{
			Log.d(LOG_TAG+"getUserReleaseInfo", "url is empty");
			resultInfo = null;
		}
		else {
			Map<String,String>urlParams = new HashMap<String,String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			urlParams.put("fuid", fuid);
			urlParams.put("a", "postListWithFuid");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	} 

	/**
	 * 获取其他用户（fuid）的主页资料，回复 data 中的 obj_user
	 */
	public Map<String, String> getCommonUserInfo(String uid, String loginkey, String fuid) {
		Map<String, String> resultInfo;
		if (setApi("user_homepage") == false) {
			Log.d(LOG_TAG + "getCommonUserInfo", "url is empty");
			resultInfo = null;
		} else {
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put("uid", uid);
			urlParams.put("loginkey", loginkey);
			urlParams.put("fuid", fuid);
			urlParams.put("a", "user");
			if (httpRequest(HTTP_POST_METHOD, url, urlParams)) {
				resultInfo = getResult();
			} else {
				resultInfo = onError();
			}
		}
		return resultInfo;
	}

}
