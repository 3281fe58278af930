/*
 * Fetches app-wide data that needs no user: both methods post only an a parameter, with no uid or
 * loginkey, and return getResult's map, onError's map after a failed check, or null when setApi
 * yields no url.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * app配置信息相关接口
 * 
 * 
 */
public class AppCongfigInfoHttpLogic extends BaseLogic {
	private static String LOG_TAG = "AppCongfigInfoHttpLogic:";

	/**
	 * 获取当前app最新版本号
	 * 
	 * @return 请求结果，url为空时返回null
	 */
	public Map<String, String> getAppVersion() {
		Map<String, String> httpResult = null;

		if (!this.setApi("")) {
			Log.d(LOG_TAG + "getAppVersion", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("a", "");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}

	/**
	 * 获取app配置信息
	 * 
	 * @return 请求结果，url为空时返回null
	 */
	public Map<String, String> getAppConfigInfo() {
		Map<String, String> httpResult = null;
		if (!this.setApi("conf")) {
			Log.d(LOG_TAG + "getAppConfigInfo", "url is empty");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			// The conf script is called with a set to conf, so a successful result holds code plus
			// the top-level fields of the reply's data object.
			map.put("a", "conf");
			if (this.httpRequest(super.HTTP_POST_METHOD, url, map)) {
				httpResult = this.getResult();
			} else {
				httpResult = this.onError();
			}
		}
		return httpResult;
	}
}
