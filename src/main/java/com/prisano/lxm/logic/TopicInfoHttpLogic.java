/*
 * Issues topic-related server calls through three endpoints. topic serves the home page,
 * recommended, random and list data. topic_thread serves posts, post likes and post details, keyed
 * by ttid or tid. topic_post serves comments, replies and comment likes, keyed by ttid or tpid.
 * Each method resolves its endpoint with setApi, and if that fails it logs and returns null.
 * Otherwise it POSTs string parameters, with "a" naming the action, and returns getResult() on
 * success or onError() on failure.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TopicInfoHttpLogic extends BaseLogic implements BaseLogicInterface{

	private static String LOG_TAG = "TopicInfoHttpLogic:";

       //话题详情评论的http请求
	public Map<String, String>getTopicDetilsCommentInfo(String uid, String loginkey, String ttid){

		Map<String, String> resultMap = null;
		if (!setApi("topic_post")) {
			Log.d(LOG_TAG + "getTopicDetilsCommentInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("ttid", ttid);
			// listWithTtidExt lists comments for the post ttid; the reply list below uses tpid
			// with listWithTpid instead.
			params.put("a", "listWithTtidExt");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	//添加话题评论的http的请求
	public Map<String, String>addTopicComment(String uid , String loginkey, String tpid , String content){

		Map<String, String> resultMap = null;
		if (!setApi("topic_post")) {
			Log.d(LOG_TAG + "addTopicComment", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			// tpid names the item the new comment attaches to.
			params.put("tpid", tpid);
			params.put("content", content);
			params.put("a", "add");
			// All six image slots are sent empty, so comments made here never carry pictures,
			// unlike newTopicThread.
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
	//获取话题评论的回复列表的http的请求
	public Map<String, String>getReplyCommentListInfo(String uid , String loginkey, String tpid ){
		Map<String, String> resultMap = null;
		if (!setApi("topic_post")) {
			Log.d(LOG_TAG + "getReplyCommentListInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("tpid", tpid);
			// tpid selects the comment whose replies are listed.
			params.put("a", "listWithTpid");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
				
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	//话题更多热评的http的请求
	public Map<String, String>getMoreHotCommentInfo(String uid , String loginkey,String ttid ){
		Map<String, String> resultMap = null;
		if (!setApi("topic_post")) {
			Log.d(LOG_TAG + "getMoreHotCommentInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("ttid", ttid);
			// hotList on topic_post is keyed by the post id ttid, while getHotSearchInfo uses an
			// action of the same name on a different endpoint.
			params.put("a", "hotList");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
				
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
			
	}
	//随机话题信息获取的http请求
	public Map<String, String>getRandomTopicInfo(String uid , String loginkey){
		
		Map<String, String> resultMap = null;
		// random needs only credentials and goes to the topic endpoint, not topic_thread.
		if (!setApi("topic")) {
			Log.d(LOG_TAG + "getRandomTopicInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey",loginkey);
			params.put("a", "random");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
				
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	//新加话题帖子（含图片）的http请求
	public Map<String, String>newTopicThread(String uid , String loginkey , String tid,
			String content, String picOneFil, String picTwoFil,String picThreeFil , 
			String picFourFil, String picFiveFil, String PicsixFil){
		
		Map<String, String> resultMap = null;
		// New posts go to topic_thread under the topic id tid rather than a post id.
		if (!setApi("topic_thread")) {
			Log.d(LOG_TAG + "newTopicThread", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey",loginkey);
			params.put("tid", tid);
			params.put("content", content);
			// The six picture values are sent as given and may be empty or null for unused slots;
			// no filtering or reordering happens here.
			params.put("image_1", picOneFil);
			params.put("image_2", picTwoFil);
			params.put("image_3", picThreeFil);
			params.put("image_4", picFourFil);
			params.put("image_5", picFiveFil);
			params.put("image_6", PicsixFil);
			params.put("a", "add");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
			
	}
	
	
	//话题取消赞的http的请求
	public Map<String, String>cancelTopicLike(String uid , String loginkey,String ttid ){
		Map<String, String> resultMap = null;
		// Post likes use topic_thread with ttid. Comment likes, in cancelTopicCommentLike and
		// addTopicCommentLike, use topic_post with tpid. Both pairs differ only by the action
		// cancelLike or addLike.
		if (!setApi("topic_thread")) {
			Log.d(LOG_TAG + "cancelTopicLike", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("ttid", ttid);
			params.put("a", "cancelLike");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	//话题添加赞的http的请求
	public Map<String, String>addTopicLike(String uid , String loginkey,String ttid ){
		Map<String, String> resultMap = null;
		if (!setApi("topic_thread")) {
			Log.d(LOG_TAG + "addTopicLike", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("ttid",ttid);
			params.put("a", "addLike");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	//话题评论取消赞的http的请求
	public Map<String, String>cancelTopicCommentLike(String uid , String loginkey, String tpid){
		Map<String, String> resultMap = null;
		// Same parameters as addTopicCommentLike; only the action string decides whether the like
		// is removed.
		if (!setApi("topic_post")) {
			Log.d(LOG_TAG + "cancelTopicCommentLike", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey", loginkey);
			params.put("tpid", tpid);
			params.put("a", "cancelLike");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	//话题评论添加赞的http的请求
	public Map<String, String>addTopicCommentLike(String uid , String loginkey,String tpid ){
		Map<String, String> resultMap = null;
		if (!setApi("topic_post")) {
			Log.d(LOG_TAG + "addTopicCommentLike", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid",uid);
			params.put("loginkey",loginkey);
			params.put("tpid", tpid);
			params.put("a", "addLike");
			if(httpRequest(HTTP_POST_METHOD, url, params )){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	
	//获取话题详情信息的http的请求
	public Map<String, String>getTopicDetailsInfo(String uid , String loginkey,String ttid ){
		Map<String, String> resultMap = null;
		if (!setApi("topic_thread")) {
			Log.d(LOG_TAG + "getTopicDetailsInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid", uid);
			params.put("loginkey",loginkey );
			// The parameter order does not matter in the map; detail on topic_thread is selected
			// by ttid.
			params.put("a","detail");
			params.put("ttid",ttid);
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	//获取话题列表信息的http的请求
	public Map<String, String>getTopicListInfo(String uid , String loginkey , String tid,String type ){
		Map<String, String> resultMap = null;
		if (!setApi("topic")) {
			Log.d(LOG_TAG + "getTopicListInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid",uid);
			params.put("loginkey",loginkey);
			params.put("tid", tid);
			// The list request reuses the action name detail, but on the topic endpoint with tid
			// and type, so it is separate from getTopicDetailsInfo.
			params.put("type",type);
			params.put("a", "detail");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	//获取话题更多信息的http的请求
	public Map<String, String>getMoreTopicListInfo(String uid , String loginkey){
		Map<String, String> resultMap = null;
		if (!setApi("topic")) {
			Log.d(LOG_TAG + "getMoreTopicListInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid",uid);
			params.put("loginkey",loginkey);
			// recommendList is sent with credentials only and no paging or id.
			params.put("a", "recommendList");
			if(httpRequest(HTTP_POST_METHOD, url, params)){//发出post请求
				resultMap = getResult();
			}else{
				resultMap = onError();
			}
		}
		return resultMap;	
	}
	//话题首页的内容的http请求
	public Map<String, String>getTopicHomeInfo(String uid , String loginkey){
		Map<String, String> resultMap = null;
		if (!setApi("topic")) {
			Log.d(LOG_TAG + "getTopicHomeInfo", "url is empty");
		} else {
			Map<String, String> params = new HashMap<String, String>();
			params.put("uid",uid);
			params.put("loginkey",loginkey);
			// index on topic mirrors the fortune home request on its own endpoint.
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
