/*
 * Resets a password in two calls to the user_pwd_reset endpoint. getResetVcodeInfo sends the phone
 * number with action doVcode. submitNewPasswordInfo then sends the same phone, the verification
 * code and the new password with action setPasswd. The vcode argument of the second call is what
 * ties the two steps together. Neither call sends uid or loginkey.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class UserFindPasswdLogic extends BaseLogic{
	private static String LOG_TAG = "UserFindPasswdLogic:";
	//用户获取验证码信息的HTTP的请求
	public Map<String, String> getResetVcodeInfo(String phone) {
		Map<String, String> resultMap = null;
		if(!setApi("user_pwd_reset")){
			Log.d(LOG_TAG + "getResetVcodeInfo", "url is empty");
		}else{
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);// 于hashMap中put键值对
			params.put("a", "doVcode");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;
	}
	
	//用户提交新密码信息的HTTP的请求
	public Map<String, String> submitNewPasswordInfo(String phone, String vcode, String passwd ) {
		Map<String, String> resultMap = null;
		if(!setApi("user_pwd_reset")){
			Log.d(LOG_TAG + "getResetVcodeInfo", "url is empty");
		}else{
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);// 于hashMap中put键值对
			params.put("vcode", vcode);
			// The new password is sent under new_passwd exactly as given; no length or format
			// check happens here.
			params.put("new_passwd", passwd);
			params.put("a", "setPasswd");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;
	}
}
