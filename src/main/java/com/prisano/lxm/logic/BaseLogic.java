/*
 * Holds the request pipeline shared by every logic class: setApi resolves an endpoint name into
 * the url field, httpRequest posts or gets it and stores the raw reply in responseString, and
 * checkResponse sorts that reply into success or a failure kind. Each failure handler overwrites
 * responseString with a small JSON object under HTTP_SIGNAL, so the caller's next step, onError,
 * can parse failures the same way as replies. On success, getResult or getAllResult turn the
 * stored JSON into a flat string map. Because url and responseString are instance fields, the
 * steps of one request must complete before the next request on the same object starts.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import com.lanmenex.library.http.BaseHttpClient;
import com.lanmenex.library.util.SharedPreferenceUtil;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.app.AppConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 实现逻辑接口的父类<br>
 * 
 * 通过访问指定的url（服务器地址）来获取服务器返回数据<br>
 * 
 * <br>
 * 
 * 数据错误处理<br>
 * 实现checkResponse(String apiReturnString)对数据进行处理<br>
 * checkResponse(String apiReturnString)调用的函数包括： handleNull() ： 当返回数据为null时的对应处理方法 <br>
 * handleEmpty() ： 当数据返回为空时的对应处理方法 <br>
 * handle400() ： httpcode 为 400 时的处理方法 <br>
 * handle404() ： httpcode 为 404 时的处理方法 <br>
 * handle4xx(String httpCode) ：httpcode 为 4开头的其他数据的统一处理方法 , 这里的{@code httpCode}为具体的数据 <br>
 * 
 * <br>
 * * 子类若要自定对某种httpCode进行特殊处理时，则重写对应的方法即可
 * 
 */
public class BaseLogic implements BaseLogicInterface {
	/**
	 * 用于标记log日志
	 */
	private static String LOG_TAG = "BaseLogic:";
	/**
	 * 执行httpclient的返回
	 */
	private String responseString;
	/**
	 * 保存xml的读取文件的类
	 */
	protected SharedPreferenceUtil sharedPreference;
	/**
	 * 访问服务器的http客户端类
	 */
	private BaseHttpClient httpClient;
	/**
	 * logic使用的接口
	 */
	protected String url;
	/**
	 * http访问的get/post类型标志符
	 */
	protected final String HTTP_POST_METHOD = "post";
	protected final String HTTP_GET_METHOD = "get";

	/**
	 * Used by the failure handlers to replace the stored reply; returns the value it was given.
	 */
	public String setResponseString(String responseString) {
		this.responseString = responseString;
		return responseString;
	}

	/**
	 * 获取服务器返回的数据
	 * 
	 * @return 服务器返回的转码数据
	 */
	public String getResponseString() {
		return responseString;
	}

	/**
	 * 根据{@code url}和{@code params}确定http访问的方法<br>
	 * HTTP_GET_METHOD ：HTTP_GET_METHOD 方法<br>
	 * HTTP_POST_METHOD ：HTTP_POST_METHOD 方法<br>
	 * 执行此方法后，执行{@code getResponseString()}可获得返回的请求数据
	 * 
	 * @param method
	 *            http访问的方法
	 * @param url
	 *            访问的url
	 * @param httpParamsMap
	 *            请求的数据字段
	 * @return 返回true，访问数据正常 ，返回false，返回错误
	 */
	public boolean httpRequest(String method, String url,
			Map<String, String> httpParamsMap) {
		String httpResponse = null;
		// Any other method string leaves httpResponse null, which checkResponse reports through
		// handleNull.
		if (0 == method.compareTo(HTTP_POST_METHOD)) {
			httpResponse = postHttpData(url, httpParamsMap);
		} else if (0 == method.compareTo(HTTP_GET_METHOD)) {
			httpResponse = getHttpData(url, httpParamsMap);
		}
		// Only checkResponse decides the outcome; when it fails it has already rewritten
		// responseString, so the caller should call onError next.
		if (this.checkResponse(httpResponse)) {
			Log.d(LOG_TAG + "httpRequest", "checkResponse true");
			return true;
		}
		return false;
	}

	/**
	 * 执行http post 方法<br>
	 * 调用此方法后 ，返回值为数据处理 前的服务器返回值
	 * 
	 * @param url
	 * 			请求的url地址
	 * @param httpParamsMap
	 *            http参数列表
	 * @return 处理前的服务器返回值 ；当httpClient执行时出错时，返回null
	 */
	protected String postHttpData(String url,
			Map<String, String> httpParamsMap) {
		String postResponseString = null;
		try {
			httpClient = BaseHttpClient.getInstance();
			// The reply is written to the field as well as returned, because getResult and onError
			// later read it through getResponseString.
			responseString = httpClient.postRequest(url, httpParamsMap);
			postResponseString = responseString;
		} catch (Exception e) {
			// On an exception the method returns null and responseString keeps its previous value;
			// checkResponse then treats the null as a failure, and handleNull overwrites the stale
			// text.
			e.printStackTrace();
		}
		return postResponseString;
	}

	/**
	 * 执行http get 方法<br>
	 * 调用此方法后 ，返回值为数据处理 前的服务器返回值
	 * 
	 * @param url
	 * 			请求的url地址
	 * @param httpParamsMap
	 *            http参数列表（未使用）
	 * @return 处理前的服务器返回值 ；当httpClient执行时出错时，返回null
	 */
	protected String getHttpData(String url, Map<String, String> httpParamsMap) {
		String getResponseString = null;
		try {
			httpClient = BaseHttpClient.getInstance();
			responseString = httpClient.getRequest(url);
			getResponseString = responseString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getResponseString;
	}

	/**
	 * 获取服务器访问返回的数据
	 * 
	 * @return 若为合法json，且code存在且不为空，则返回所有字段对应的数据集合；code不存在或为空时返回null；若不是json格式，返回onError()的结果
	 */
	public Map<String, String> getAllResult() {
		Map<String, String> httpResult = null;
		JSONObject all = new JSONObject();
		try {
			// A reply that is not JSON is first wrapped by handle into an HTTP_SIGNAL 000 object,
			// so the onError call after it can still return a map holding the raw text under
			// HTTP_RESPONSE.
			all = new JSONObject(this.getResponseString());
		} catch (Exception e) {
			Log.d(LOG_TAG + "getAllResult", "JSON format wrong");
			e.printStackTrace();
			this.handle(this.getResponseString());
			
			httpResult = onError();
			return httpResult;
		}

		// A JSON object without a non-empty code gives null here, the same value callers see when
		// no url was resolved.
		if (all.has("code") == false) {
			Log.d(LOG_TAG + "getAllResult", "code is not exists");
			return httpResult;
		} else {
			String code = all.optString("code");
			if (StringUtil.isEmpty(code) == true) {
				Log.d(LOG_TAG + "getAllResult", "code is empty");
				return httpResult;
			}
			httpResult = new HashMap<String, String>();
			Iterator<String> keys = all.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// optString turns nested objects and arrays into their JSON text, so for
				// {"code":"1","data":{"id":"7"}} the map holds code=1 and data={"id":"7"}.
				String value = all.optString(key);
				httpResult.put(key, value);
			}
			return httpResult;
		}
	}

	/**
	 * 获取服务器访问返回的数据，解析后的data将作为httpResult返回
	 * 
	 * @return 若为合法json，且code存在且不为空，则返回包含code以及data中各字段的数据集合；code不存在或为空时返回null；若不是json格式，返回onError()的结果
	 */
	public Map<String, String> getResult() {
		Map<String, String> httpResult = null;
		JSONObject all = new JSONObject();
		try {
			all = new JSONObject(this.getResponseString());
		} catch (Exception e) {
			Log.d(LOG_TAG + "getResult", "JSON format wrong");
			e.printStackTrace();
			this.handle(this.getResponseString());
			httpResult = onError();
			return httpResult;
		}

		if (all.has("code") == false) {
			Log.d(LOG_TAG + "getResult", "code is not exists");
			return httpResult;
		} else {

			String code = all.optString("code");
			if (StringUtil.isEmpty(code) == true) {
				Log.d(LOG_TAG + "getResult", "code is empty");
				return httpResult;
			} else {
				httpResult = new HashMap<String, String>();
				// code is copied first, so a key named code inside data is put later and replaces
				// it.
				httpResult.put("code", code);
				// Without a data key the map holds code alone; an empty data value is stored as
				// the text {} so readers of data still get parseable JSON.
				if (all.has("data") == false) {
					Log.d(LOG_TAG + "getResult", "data is not exists");

				} else {
					if (StringUtil.isEmpty(all.optString("data")) == true) {
						Log.d(LOG_TAG + "getResult", "data is empty");
						httpResult.put("data", "{}");
					} else {
						// Fields of the data object are lifted to the top level:
						// {"code":"200","data":{"id":"5","name":"a"}} yields code=200, id=5,
						// name=a, and no data key.
						JSONObject allData = all.optJSONObject("data");
						if (allData != null) {
							Iterator<String> keys = allData.keys();
							while (keys.hasNext()) {
								String key = keys.next();
								String value = allData.optString(key);
									httpResult.put(key, value);

							}
						} else {
							// optJSONObject gives null when data is an array, number or string, so
							// such data is replaced by {} and its content is dropped.
							Log.d(LOG_TAG + "getResult", "data to json failed");
							httpResult.put("data", "{}");
						}
					}
				}
			}
		}
		return httpResult;
	}

	/**
	 * 设置的url<br>
	 * 根据接口名来动态生成url
	 * 
	 * @param apiName
	 *            访问的Api
	 */
	protected boolean setApi(String apiName) {
		// An empty api name returns false and leaves url as it was from the previous call.
		if (StringUtil.isEmpty(apiName) == true) {
			Log.d(LOG_TAG + "getApiUrl", "apiName is null");
			return false;
		} else {
			// The resolved url is stored even when empty; callers test the boolean result and only
			// read url after a true return.
			url = AppConfig.getInstance().getApiUrl(apiName);
			Log.d(LOG_TAG + "setApi", "Api url = " + url);

			if (StringUtil.isEmpty(url) == true) {
				return false;

			} else {
				return true;
			}
		}
	}

	public SharedPreferenceUtil getSharedPreference() {
		return sharedPreference;
	}

	public void setSharedPreference(SharedPreferenceUtil sharedPreference) {
		this.sharedPreference = sharedPreference;
	}

	/**
	 * 检查返回的数据是否合法<br>
	 * 若不合法，根据不同的错误码，进行相应的处理<br>
	 * a)400错误  或 404 错误时，通过handle400()/handle404()方法进行处理<br>
	 * b)以4开头的其他错误 ，通过 handle4xx方法来处理<br>
	 * c)500/502/504错误及以5开头的其他错误，通过handle500()/handle502()/handle504()/handle5xx方法来处理<br>
	 * d)收到的数据若为空，则通过handleEmpty()方法处理<br>
	 * e)收到的数据为null时，通过handleNull()方法来处理<br>
	 * f)连接超时或读取超时，通过handleConnectTimeout()/handleSocketTimeout()方法来处理<br>
	 *
	 * @param apiReturnString
	 *            返回的服务器数据
	 * @return 若数据合法，返回true；数据不合法，返回false
	 */
	public boolean checkResponse(String apiReturnString) {
		Log.d("checkResponse", "responseData:" + apiReturnString);
		if (apiReturnString == null) {
			// :数据处理失败
			Log.d(LOG_TAG + "checkResponse", "数据处理失败");
			this.handleNull();
			return false;
		} else {
			if (StringUtil.isEmpty(apiReturnString) == true) {
				// :响应数据为空
				Log.d(LOG_TAG + "checkResponse", "响应数据为空");
				this.handleEmpty();
				return false;
			} else {
				// The whole reply text is compared against these timeout words and against status
				// numbers, so a match only happens when the reply is exactly that text.
				if (apiReturnString.equals("ConnectTimeout")) {
					this.handleConnectTimeout();
					return false;
				} else if (apiReturnString.equals("SocketTimeout")) {
					this.handleSocketTimeout();
					return false;
				} else if (apiReturnString.equals("400")) {
					this.handle400();
					// :错误请求
					return false;
				}

				else if (apiReturnString.equals("403")) {
					// 403 has no dedicated handler and is passed to handle4xx with its code.
					this.handle4xx(apiReturnString);
					// :请求被拒绝
					return false;
				}

				else if (apiReturnString.equals("404")) {
					// The exact 400, 403 and 404 checks must stay ahead of the prefix test below,
					// which sends any remaining reply starting with 4, for example 418 or a plain
					// 42, to handle4xx.
					this.handle404();
					// :网络访问错误
					return false;
				} else if (apiReturnString.indexOf("4") == 0) {
					// 其他4开头的错误
					// :服务器客户端错误
					this.handle4xx(apiReturnString);
					return false;
				} else if (apiReturnString.equals("500")) {
					// Likewise 500, 502 and 504 are checked before the prefix test that routes any
					// other reply starting with 5 to handle5xx; a JSON body starting with { passes
					// all of these tests.
					this.handle500();
					return false;
				} else if (apiReturnString.equals("502")) {
					this.handle502();
					return false;
				} else if (apiReturnString.equals("504")) {
					this.handle504();
					return false;
				} else if (apiReturnString.indexOf("5") == 0) {
					// 其他5开头的错误
					// :服务器处理错误
					this.handle5xx(apiReturnString);
					return false;
				} else {
					// Everything else counts as a valid reply and is left in responseString for
					// getResult to parse.
					return true;
				}
			}
		}
	}

	/**
	 * 调用    getAllResult   getResult   当json格式出错时，调用此函数，将http错误统一
	 */
	public Map<String, String> onError() {
		JSONObject all = new JSONObject();
		try {
			// After a failed checkResponse this parses the HTTP_SIGNAL object a handler stored,
			// giving for example {HTTP_SIGNAL=404}; for a reply that passed the check it returns
			// every top-level field like getAllResult, but without the code check.
			all = new JSONObject(this.getResponseString());
		} catch (Exception e) {
			Log.d(LOG_TAG + "onError", "JSON format wrong");
			e.printStackTrace();
			// Null only when the stored text is not JSON.
			return null;
		}
		Map<String, String> httpResult = new HashMap<String, String>();
		Iterator<String> keys = all.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = all.optString(key);
			httpResult.put(key, value);
		}
		return httpResult;
	}
	
	/**
	 * 当连接超时时，调用此函数
	 */
	public void handleConnectTimeout(){
		Map<String, String> temp = new HashMap<String, String>();
		// Each handler replaces the reply with a one-key JSON object, so the same onError parse
		// works for every failure kind; here the value is Connect_Timeout.
		temp.put("HTTP_SIGNAL", "Connect_Timeout");
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());	
	}
	
	/**
	 * 当读取超时时，调用此函数
	 */
	public void handleSocketTimeout(){
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("HTTP_SIGNAL", "Socket_Timeout");
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());
		
	}
	/**
	 * 当返回的数据为空时，调用此函数
	 */
	public void handleEmpty(){
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("HTTP_SIGNAL", "empty");
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());			
	}
	/**
	 * 当返回的数据为null时，调用此函数
	 */
	public void handleNull() {
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("HTTP_SIGNAL", "null");
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());
	}

	/**
	 * 当返回的数据为400时，调用此函数
	 */
	public void handle400() {
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("HTTP_SIGNAL", "400");
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());
	}

	/**
	 * 当返回的数据为404时，调用此函数
	 */
	public void handle404() {
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("HTTP_SIGNAL", "404");
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());
	}

	/**
	 * 处理以4开头的其他HTTP代码，不包含400,404
	 * 
	 * @param apiReturnString
	 *            为具体的http个数
	 */
	public void handle4xx(String apiReturnString) {
		Map<String, String> temp = new HashMap<String, String>();
		// The actual code text is stored, so handle4xx for 403 yields HTTP_SIGNAL=403.
		temp.put("HTTP_SIGNAL", apiReturnString);
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());
	}

	/**
	 * 当返回的数据为500时，调用此函数
	 */
	public void handle500() {
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("HTTP_SIGNAL", "500");
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());
	}
	/**
	 * 当返回的数据为502时，调用此函数
	 */
	public void handle502() {
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("HTTP_SIGNAL", "502");
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());
	}
	/**
	 * 当返回的数据为504时，调用此函数
	 */
	public void handle504() {
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("HTTP_SIGNAL", "504");
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());
	}
	/**
	 * 处理5xx代码
	 * 
	 * @param apiReturnString
	 *            为具体的http个数
	 */
	public void handle5xx(String apiReturnString) {
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("HTTP_SIGNAL", apiReturnString);
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());
	}

	/**
	 * 这里定义一个新的错误代码 000 用于当返回的数据存在，但是不是json格式
	 * 
	 * @param apiReturnString
	 *            为具体的返回数据
	 */
	public void handle(String apiReturnString) {
		Map<String, String> temp = new HashMap<String, String>();
		// 000 marks a reply that arrived but was not JSON; the original text is kept under
		// HTTP_RESPONSE so onError can return both.
		temp.put("HTTP_SIGNAL", "000");
		temp.put("HTTP_RESPONSE", apiReturnString);
		JSONObject all = new JSONObject(temp);
		this.setResponseString(all.toString());
	}
}
