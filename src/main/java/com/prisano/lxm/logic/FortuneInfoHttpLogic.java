/*
 * Wraps each fortune-related server call in a method that picks an endpoint by name with setApi,
 * builds a form of string parameters and POSTs it through the inherited httpRequest. Every method
 * follows the same path. If setApi returns false, it only logs and returns null. Otherwise a
 * successful request returns getResult() and a failed one returns onError(). The "a" parameter
 * chooses the action, so one endpoint serves several methods: fortune_post handles comments and
 * comment likes, and fortune_thread handles fortune likes, details, the history list and the home
 * page. Callers must be ready for a null result.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FortuneInfoHttpLogic extends BaseLogic implements BaseLogicInterface{
	
	/**
	 * Prefixed to the method name to form the log tag, so a failed lookup logs under a tag such as
	 * "FortuneInfoHttpLogic:getBeforeFortuneInfo".
	 */
	private static String LOG_TAG = "FortuneInfoHttpLogic:";
	
	//用户人品评论信息获取的HTTP请求
	public Map<String, String> getFortuneDetailsCommentListInfo(String uid , String loginkey, String ftid){
		// Stays null when the endpoint lookup fails, so the caller gets null rather than an empty
		// map in that case.
		Map<String, String> resultMap = null;
		// url is read only after setApi has returned true for this endpoint name; the request
		// below depends on that lookup happening first.
		if (!setApi("fortune_post")) {
			Log.d(LOG_TAG + "getFortuneDetailsCommentListInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);	
			params.put("ftid", ftid);
			// The action listWithFtidExt is keyed by ftid, the fortune id. The reply list below
			// instead uses fpid with listWithFpid on the same endpoint.
			params.put("a", "listWithFtidExt");
			// getResult is read only when the request reports success; on any failure the caller
			// receives whatever onError returns instead of a parsed response.
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	
	//用户往期人品预测列表的HTTP请求
	public Map<String, String> getBeforeFortuneInfo(String uid, String loginkey, String year, String month, String week){
		Map<String, String> resultMap = null;
		if (!setApi("fortune_thread")) {
			Log.d(LOG_TAG + "getBeforeFortuneInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			
			// The wire keys differ from the parameter names: month goes out as month_type and week
			// as week_type. The values are passed through unchanged, with no range checks.
			params.put("year", year);
			params.put("month_type", month);
			params.put("week_type", week);		
			params.put("a", "listWithMonthAndWeek");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	
	//用户人品回复评论列表信息获取的HTTP请求
	public Map<String, String> getReplyCommentListInfo(String uid , String loginkey , String fpid){
		Map<String, String> resultMap = null;
		if (!setApi("fortune_post")) {
			Log.d(LOG_TAG + "getReplyCommentListInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			// fpid identifies the comment whose replies are listed, whereas the fortune-level
			// methods send ftid.
			params.put("fpid", fpid);
			params.put("a", "listWithFpid");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	
	
	//人品评论取消赞的http的请求
	public Map<String, String> cancelFortuneCommentInfo(String uid , String loginkey , String fpid){
		Map<String, String> resultMap = null;
		if (!setApi("fortune_post")) {
			Log.d(LOG_TAG + "cancelFortuneCommentInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("fpid", fpid);
			// Same endpoint and fpid as addFortuneCommentInfo; only the action string, cancelLike
			// versus addLike, tells the server which way to change the like.
			params.put("a", "cancelLike");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	
	//人品评论添加赞的http的请求
	public Map<String, String> addFortuneCommentInfo(String uid , String loginkey , String fpid){
		Map<String, String> resultMap = null;
		if (!setApi("fortune_post")) {
			Log.d(LOG_TAG + "addFortuneCommentInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("fpid", fpid);
			params.put("a", "addLike");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	
	//添加人品评论的http的请求
	public Map<String, String> addFortuneComment(String uid , String loginkey , String fpid, String content){
		Map<String, String> resultMap = null;
		if (!setApi("fortune_post")) {
			Log.d(LOG_TAG + "addFortuneComment", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("fpid", fpid);
			params.put("content", content);
			params.put("a", "add");
			// All six image slots are always sent, empty here, so a comment made by this method
			// carries no pictures. TopicInfoHttpLogic.newTopicThread fills the same keys with
			// caller values.
			params.put("image_1", "");
			params.put("image_2", "");
			params.put("image_3", "");
			params.put("image_4", "");
			params.put("image_5", "");
			params.put("image_6", "");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	
	//人品取消赞的http的请求
	public Map<String, String> cancelFortuneLikeInfo(String uid , String loginkey , String ftid){
		Map<String, String> resultMap = null;
		// Likes on a fortune itself go to fortune_thread keyed by ftid. Likes on its comments go
		// to fortune_post keyed by fpid.
		if (!setApi("fortune_thread")) {
			Log.d(LOG_TAG + "cancelFortuneLikeInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("ftid", ftid);
			params.put("a", "cancelLike");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
		
	//人品添加赞的http的请求
	public Map<String, String> addFortuneLikeInfo(String uid , String loginkey , String ftid){
		Map<String, String> resultMap = null;
		if (!setApi("fortune_thread")) {
			Log.d(LOG_TAG + "addFortuneLikeInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("ftid", ftid);
			// Mirrors cancelFortuneLikeInfo with the action addLike; both send identical
			// parameters apart from this string.
			params.put("a", "addLike");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
		
	
	
	//用户主页人品详情信息获取的HTTP请求
	public Map<String,String> getFortuneDetailsInfo(String uid, String loginkey, String ftid){
		Map<String, String> resultMap = null;
		if (!setApi("fortune_thread")) {
			Log.d(LOG_TAG + "getFortuneDetailsInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);	
			params.put("ftid", ftid);
			// detail on fortune_thread returns one fortune selected by ftid, the same id that the
			// comment list sends to fortune_post.
			params.put("a", "detail");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;
	}
	
	//用户人品主页首页的http请求
	public Map<String, String> getFortuneHomeInfo(String uid , String loginkey){
		Map<String, String> resultMap = null;
		if (!setApi("fortune_thread")) {
			Log.d(LOG_TAG + "getFortuneHomeInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);		
			// The home page request carries no id beyond the user credentials; index is the only
			// action parameter.
			params.put("a", "index");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
}
