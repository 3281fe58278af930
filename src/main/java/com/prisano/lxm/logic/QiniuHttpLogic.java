/*
 * Uploads images to Qiniu storage in two steps. getQiNiuToken first asks the app server, through
 * the inherited setApi and httpRequest flow, for an upload token bound to a key. The upload
 * methods then pass a local file and that token string to the SDK's UploadManager. The token
 * request must finish first because put needs the token. checkResultData reads a server response
 * map and keeps the avatar URL when the response reports success.
 */
package com.prisano.lxm.logic;

import android.content.Context;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QiniuHttpLogic extends BaseLogic {

	private static String LOG_TAG = "QiniuHttpLogic:";
	/**
	 * Written only by checkResultData when the response code is "1". It keeps its previous value,
	 * initially null, otherwise.
	 */
	String avatarUrl;

	// 获取七牛上传所需token的http请求，
	// 获取到的token再用于图片上传
	public Map<String, String> getQiNiuToken(String uid, String loginkey,
			String key) {
		Map<String, String> resultMap = null;
		if (!setApi("qiNiu")) {
			Log.d(LOG_TAG + "getQNiuToken", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("key", key);
			// type and status are always sent as "0"; only key varies per call, so each token is
			// requested for one specific key.
			params.put("a", "getUpTokenWithKeyAndType");
			params.put("type", "0");
			params.put("status", "0");

			if (httpRequest(HTTP_POST_METHOD, url, params)) {// 发出post请求
				resultMap = getResult();
			} else {
				resultMap = onError();
			}
		}
		return resultMap;
	}

	// 个人头像图片的上传
	public void uploadUserImageToQiNiu(final String uid,
			final String loginkey, File file,
			final String tokens, final Context context) {
		final UploadManager uploadManager = new UploadManager();
		// The file name is used as the storage key and tokens as the upload token; the final null
		// passes no upload options. put completes asynchronously, so this method returns before
		// the upload has finished.
		uploadManager.put(file, file.getName(), tokens,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {
						new Thread() {
							@Override
							public void run() {
							}
						}.start();
					}
				}, null);
	}

	// 家庭头像图片的上传
	public void UploadFamilyImageToQiNiu(final String uid,
			final String loginkey, File file, final String tokens,
			final String piid, final String type, final Context context) {
		final UploadManager uploadManager = new UploadManager();
		// Same upload as the personal avatar method, with the file name as key and no options.
		uploadManager.put(file, file.getName(), tokens,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info,
							JSONObject response) {
						new Thread() {
							@Override
							public void run() {

							}
						}.start();
					}
				}, null);
	}

	/**
	 * A null map gives false. A map without a "code" key gives true. Otherwise only code "1" gives
	 * true and also stores the avatar value; every other code, listed or not, gives false. For
	 * example, {"code":"1","avatar":"a.jpg"} sets avatarUrl to "a.jpg" and returns true,
	 * {"code":"9000"} returns false, and {} returns true.
	 */
	protected boolean checkResultData(Map<String, String> results) {
		boolean result = false;
		if (results != null) {
			if (results.containsKey("code")) {
				String code = results.get("code");
				switch (code) {
				case "1":
					avatarUrl = results.get("avatar");
					result = true;
					break;
				case "9000":
					break;
				case "2001":
					break;
				case "1001":
					break;
				case "0":
					break;
				case "-1":
					break;
				case "3001":
					break;
				case "9001":
					break;
				case "9002":
					break;
				case "9003":
					break;
				case "9004":
					break;
				}
			} else {
				result = true;
			}
		}
		return result;
	}
}
