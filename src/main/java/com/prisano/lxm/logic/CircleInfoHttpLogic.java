/*
 * Wraps the circle server endpoints as blocking calls that each return a response map. Every
 * method runs the same sequence: choose an endpoint with setApi, return null at once if that
 * fails, build a form map of uid, loginkey, the call's own ids and an action code under key "a",
 * POST it to the inherited url with httpRequest, then return getResult() on success or onError()
 * otherwise. Four endpoint names are used (college, college_thread, college_post, college_user),
 * and calls that share one are told apart only by the action code. getResult() takes no argument,
 * so it reads state the request just left in the instance, and the two must run back to back on
 * the same object.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CircleInfoHttpLogic extends BaseLogic implements BaseLogicInterface{
    
    /**
     * Each method appends its own name to this prefix to form its Log.d tag; the field is static
     * but not final.
     */
    private static String LOG_TAG = "CircleInfoHttpLogic:";
    
    
    /**
     * 删除圈子下指定的话题，标签
     * @param uid            用户id
     * @param loginkey        登录key
     * @param ctid              所属的话题标签id
     * @return
     */
    public Map<String, String> deleteCircleTHreadInfo(String uid, String loginkey,String ctid ){
        
        // Stays null when setApi fails, so callers must handle a null return separately from the
        // map onError() supplies after a failed request.
        Map<String, String> resultMap = null;
        // Deleting a whole thread goes to college_thread, while comment operations in this class
        // use college_post.
        boolean isSetApi = setApi("college_thread");
        
        // Early exit before any parameters are built or a request is made; only a debug log
        // records it.
        if(!isSetApi){
            Log.d(LOG_TAG + "deleteCircleTHreadInfo", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        paramsMap.put("ctid", ctid);
        // The thread is identified by ctid alone, with the user's uid and loginkey sent alongside.
        paramsMap.put("a", "delete");
        
        // url is inherited and never assigned in this class; it is read only after setApi has
        // reported success.
        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            // A false result from httpRequest gives onError()'s map rather than null, so a null
            // return from any method here means only that the endpoint lookup failed.
            resultMap = onError();
        }
        
        return resultMap;
    }
    
    
    /**
     * 获取指定圈子指定话题文章的评论和回复列表
     * @param uid            用户id
     * @param loginkey        登录key
     * @param ctid              所属的话题标签id
     * @return
     */
   public Map<String, String> getCircleDetailsCommentListInfo(String uid, String loginkey,String ctid ){
        
        Map<String, String> resultMap = null;
        // Shares college_post with getReplyCommentListInfo: this call keys the list by thread
        // (ctid, action listWithCtidExt), that one by parent comment (cpid, action listWithCpid).
        boolean isSetApi = setApi("college_post");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "getCircleDetailsCommentListInfo", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        paramsMap.put("ctid", ctid);
        paramsMap.put("a", "listWithCtidExt");
        
        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            // The same parsed form is returned whether the list is empty or not; no count or
            // paging value is sent, so this call has no way to ask for a slice.
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }
    
   
   /**
    * 获取对某一用户评论下的回复列表
    * @param uid            用户id
    * @param loginkey        登录key
    * @param cpid             被回复用户评论id
    * @return
    */
  public Map<String, String> getReplyCommentListInfo(String uid, String loginkey,String cpid ){
       
       Map<String, String> resultMap = null;
       boolean isSetApi = setApi("college_post");
       
       if(!isSetApi){
           Log.d(LOG_TAG + "getReplyCommentListInfo", "url is empty");
           return resultMap;
       }
       
       Map<String, String> paramsMap = new HashMap<String, String>();
       paramsMap.put("uid", uid);
       paramsMap.put("loginkey", loginkey);
       // cpid here is the comment whose replies are listed, not a thread id.
       paramsMap.put("cpid", cpid);
       paramsMap.put("a", "listWithCpid");
       
       if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
           resultMap = getResult();
       }else{
           resultMap = onError();
       }
       
       return resultMap;
   }
    
    
   /**
    * 添加一条新的评论/回复
    * @param uid            用户id
    * @param loginkey        登录key
    * @param cpid             所回复评论的id
    * @param content          内容
    * @return
    */
    public Map<String, String> addCircleCommentInfo(String uid, String loginkey,String cpid , String content){
        
        Map<String, String> resultMap = null;
        // A comment or reply goes to college_post with action "add", the same action code
        // newCircleThread sends to college_thread; the endpoint name alone separates the two.
        boolean isSetApi = setApi("college_post");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "addCircleCommentInfo", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // cpid names the comment being answered; no ctid is sent with it.
        paramsMap.put("cpid", cpid);
        paramsMap.put("content", content);
        paramsMap.put("a", "add");
        // All six image keys are sent with empty strings, so a reply attaches no pictures while
        // still carrying the image_1 to image_6 keys that newCircleThread fills with real values.
        paramsMap.put("image_1", "");
        paramsMap.put("image_2", "");
        paramsMap.put("image_3", "");
        paramsMap.put("image_4", "");
        paramsMap.put("image_5", "");
        paramsMap.put("image_6", "");

        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }
    
    /**
     * 获取精选圈子信息列表
     * @param uid          用户id
     * @param loginkey      登录key
     * @return
     */
    public Map<String, String> getSelectCircleListInfo(String uid, String loginkey){
        
        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("college");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "getSelectCircleListInfo", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // Only uid, loginkey and action "list" are sent; there is no paging or filter parameter.
        paramsMap.put("a", "list");

        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }
    
    
    
    /**
     * 发表一条新话题
     * @param uid         用户id
     * @param loginkey     登录key
     * @param cid          所属标签id
     * @param title          标题
     * @param content     内容
     * @param picOneFil   图片1
     * @param picTwoFil   图片2
     * @param picThreeFil图片3
     * @param picFourFil  图片4
     * @param picFiveFil  图片5
     * @param picSixFil   图片6
     * @return
     */
    public Map<String, String> newCircleThread(String uid, String loginkey,String cid,String title, String content,String picOneFil,String picTwoFil,String picThreeFil,String picFourFil,String picFiveFil,String picSixFil){
        
        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("college_thread");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "newCircleThread", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // cid is the label the new thread is filed under, unlike ctid which the other calls use to
        // name an existing thread.
        paramsMap.put("cid", cid);
        paramsMap.put("title", title);
        paramsMap.put("content", content);
        // Each picture argument is put exactly as given, with no check for null or empty, so the
        // caller decides how an absent picture is sent; addCircleCommentInfo, for example, sends
        // empty strings.
        paramsMap.put("image_1", picOneFil);
        paramsMap.put("image_2", picTwoFil);
        paramsMap.put("image_3", picThreeFil);
        paramsMap.put("image_4", picFourFil);
        paramsMap.put("image_5", picFiveFil);
        paramsMap.put("image_6", picSixFil);
        paramsMap.put("a", "add");
        
        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }
    
    
    /**
     * 获取关注标签
     * @param uid         用户id
     * @param loginkey     登录key
     * @return
     */
    public Map<String, String> getFocusLabel(String uid, String loginkey){
        
        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("college");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "getFocusLabel", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // Action joinList on college returns the labels followed by this uid;
        // getRecommendLabelInfo sends the same two credentials with action random instead.
        paramsMap.put("a", "joinList");
        
        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }


    /**
     * 取消点赞评论
     * @param uid    用户id
     * @param loginkey        登陆时 所得key
     * @param cpid            被赞评论id
     * @return
     */
    public Map<String, String> cancelLikeCommentInfo(String uid, String loginkey ,String cpid){

        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("college_post");

        if (!isSetApi) {
            Log.d(LOG_TAG + "cancelLikeCommentInfo", "url is empty");
            return resultMap;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        paramsMap.put("cpid", cpid);
        // cancelLike undoes addLike from addLikeCommentInfo; both send the same three fields to
        // college_post and differ only in this action code.
        paramsMap.put("a", "cancelLike");

        if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
            resultMap = getResult();
        } else {
            resultMap = onError();
        }

        return resultMap;
    }

	/**
	 * 评论赞数加1
	 * @param uid    用户id
	 * @param loginkey        登陆时 所得key
	 * @param cpid            被赞评论id
	 * @return
	 */
	public Map<String, String> addLikeCommentInfo(String uid, String loginkey ,String cpid){

		Map<String, String> resultMap = null;
		boolean isSetApi = setApi("college_post");

		if (!isSetApi) {
			Log.d(LOG_TAG + "addLikeCommentInfo", "url is empty");
			return resultMap;
		}

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("uid", uid);
		paramsMap.put("loginkey", loginkey);
		paramsMap.put("cpid", cpid);
		// Repeating this call is not guarded here; whether a second like for the same cpid counts
		// again is left to the server.
		paramsMap.put("a", "addLike");

		if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
			resultMap = getResult();
		} else {
			resultMap = onError();
		}

		return resultMap;
	}
    
    
    /**
     * 获取指定话题详情
     * @param uid         用户id
     * @param loginkey     登陆时 所得key
     * @param ctid           话题id
     * @return
     */
    public Map<String, String> getLabelDetailsInfo(String uid, String loginkey, String ctid){
        
        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("college_thread");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "getLabelDetailsInfo", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        paramsMap.put("ctid", ctid);
        // Action "detail" is also sent by getCircleLabelListInfo, but that call targets college
        // with cid and type; here it goes to college_thread keyed by ctid.
        paramsMap.put("a", "detail");
        
        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }
    
    /**
     * 获取指定标签的圈子详细消息
     * @param uid         用户id
     * @param loginkey     登录key
     * @param cid             标签id
     * @param type           1未关注,2已关注标签
     * @return
     */
    public Map<String, String> getCircleLabelListInfo(String uid, String loginkey,String cid,String type){
        
        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("college");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "getCircleLabelListInfo", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        paramsMap.put("cid", cid);
        // type is forwarded as a string without validation; by the parameter doc, "1" means the
        // label is not followed and "2" that it is.
        paramsMap.put("type", type);
        paramsMap.put("a", "detail");
        
        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }
    
    
    /**
     * 取消关注标签
     * @param uid         用户id
     * @param loginkey     登录key
     * @param cid             标签id
     * @return
     */
    public Map<String, String> cancelCircleLabelInfo(String uid, String loginkey,String cid){
        
        Map<String, String> resultMap = null;
        // Following and unfollowing use college_user rather than college; this method and
        // addCircleLabelInfo differ only in action cancel versus follow.
        boolean isSetApi = setApi("college_user");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "addCircleLabelInfo", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        paramsMap.put("cid", cid);
        paramsMap.put("a", "cancel");
        
        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }
    
    
    /**
     * 关注标签
     * @param uid         用户id
     * @param loginkey     登录key
     * @param cid             标签id
     * @return
     */
    public Map<String, String> addCircleLabelInfo(String uid, String loginkey,String cid){
        
        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("college_user");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "addCircleLabelInfo", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        paramsMap.put("cid", cid);
        // Sends the same uid, loginkey and cid as cancelCircleLabelInfo, so the two form a toggle
        // pair on one label.
        paramsMap.put("a", "follow");
        
        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }
    
    
    /**
     * 获取推荐标签信息
     * @param uid         用户id
     * @param loginkey     登录key
     * @return
     */
    public Map<String, String> getRecommendLabelInfo(String uid, String loginkey){
        
        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("college");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "getRecommendLabelInfo", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // Nothing in the request seeds or pages the result, so repeated calls send identical
        // parameters.
        paramsMap.put("a", "random");
        
        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }
    
    
    /**
     * 获取圈子首页
     * @param uid         用户id
     * @param loginkey     登录key
     * @return
     */
    public Map<String, String> getCircleHomeInfo(String uid, String loginkey){
        
        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("college");
        
        if(!isSetApi){
            Log.d(LOG_TAG + "getCircleHomeInfo", "url is empty");
            return resultMap;
        }
        
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // Action index on college needs no id beyond the user's credentials.
        paramsMap.put("a", "index");
        
        if(httpRequest(HTTP_POST_METHOD, url, paramsMap)){
            resultMap = getResult();
        }else{
            resultMap = onError();
        }
        
        return resultMap;
    }
    
}
