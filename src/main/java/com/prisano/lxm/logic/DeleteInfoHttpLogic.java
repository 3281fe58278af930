/*
 * Sends delete requests to five endpoints: college_post, fortune_post, activity_comm, topic_post
 * and topic_thread. Each method picks its endpoint with setApi, returns null at once if that
 * fails, otherwise POSTs uid, loginkey, one id and action "delete" to the inherited url, and
 * returns getResult() on success or onError() on failure. The id key differs per endpoint (cpid,
 * fpid, acid, tpid, ttid), so the methods are not interchangeable even though every one sends the
 * same action.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DeleteInfoHttpLogic extends BaseLogic implements BaseLogicInterface{

    
    /**
     * Each method appends its own name to this prefix for its debug tag.
     */
    private static String LOG_TAG = "DeleteInfoHttpLogic:";
    
    /**
     * 删除圈子回复
     * @param uid         用户id
     * @param loginkey    登录key
     * @param cpid        评论id
     * @return
     */
    public Map<String, String> deleteThreadDetailsToUserCommentInfo(String uid, String loginkey, String cpid) {

        // Remains null when setApi fails, which callers must tell apart from onError()'s map.
        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("college_post");

        if (!isSetApi) {
            Log.d(LOG_TAG + "deleteThreadDetailsToUserCommentInfo", "url is empty");
            return resultMap;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // cpid is the same comment id CircleInfoHttpLogic sends to college_post for likes and
        // replies.
        paramsMap.put("cpid", cpid);
        paramsMap.put("a", "delete");

        if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
            resultMap = getResult();
        } else {
            resultMap = onError();
        }

        return resultMap;
    }
    
    /**
     * 删除指定评论
     * @param uid         用户id
     * @param loginkey    登录key
     * @param fpid        评论的id
     * @return
     */
    public Map<String, String> deleteFortuneDetailsToUserCommentInfo(String uid, String loginkey, String fpid) {

        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("fortune_post");

        if (!isSetApi) {
            Log.d(LOG_TAG + "deleteFortuneDetailsToUserCommentInfo", "url is empty");
            return resultMap;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // fpid is the only key this endpoint receives to name the comment.
        paramsMap.put("fpid", fpid);
        paramsMap.put("a", "delete");

        if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
            resultMap = getResult();
        } else {
            resultMap = onError();
        }

        return resultMap;
    }
    
    
    /**
     * 删除活动评论
     * @param uid         用户id
     * @param loginkey    登录key
     * @param acid        活动评论id
     * @return
     */
    public Map<String, String> deleteActivityDetailsToUserCommentInfo(String uid, String loginkey, String acid) {

        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("activity_comm");

        if (!isSetApi) {
            Log.d(LOG_TAG + "deleteActivityDetailsToUserCommentInfo", "url is empty");
            return resultMap;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // acid names the activity comment; the endpoint is activity_comm rather than a *_post
        // name.
        paramsMap.put("acid", acid);
        paramsMap.put("a", "delete");

        if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
            resultMap = getResult();
        } else {
            resultMap = onError();
        }

        return resultMap;
    }
    
    
    /**
     * 删除指定话题评论
     * @param uid         用户id
     * @param loginkey    登录key
     * @param tpid        话题评论id
     * @return
     */
    public Map<String, String> deleteTopicDetailsToUserCommentInfo(String uid, String loginkey, String tpid) {

        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("topic_post");

        if (!isSetApi) {
            Log.d(LOG_TAG + "deleteTopicDetailsInfo", "url is empty");
            return resultMap;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // tpid deletes one comment under a topic via topic_post, while deleteTopicDetailsInfo
        // removes the topic itself via topic_thread with ttid.
        paramsMap.put("tpid", tpid);
        paramsMap.put("a", "delete");

        if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
            resultMap = getResult();
        } else {
            resultMap = onError();
        }

        return resultMap;
    }
    
    /**
     * 删除指定话题
     * @param uid         用户id
     * @param loginkey    登录key
     * @param ttid        话题id
     * @return
     */
    public Map<String, String> deleteTopicDetailsInfo(String uid, String loginkey, String ttid) {

        Map<String, String> resultMap = null;
        boolean isSetApi = setApi("topic_thread");

        if (!isSetApi) {
            Log.d(LOG_TAG + "deleteTopicDetailsInfo", "url is empty");
            return resultMap;
        }

        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("uid", uid);
        paramsMap.put("loginkey", loginkey);
        // Only ttid identifies the topic; no separate check that the uid owns it is made here.
        paramsMap.put("ttid", ttid);
        paramsMap.put("a", "delete");

        if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
            resultMap = getResult();
        } else {
            resultMap = onError();
        }

        return resultMap;
    }
    
}
