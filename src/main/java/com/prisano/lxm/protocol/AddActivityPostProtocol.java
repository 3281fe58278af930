/*
 * Builds the request that posts a comment or reply on an activity, with AddBean as the result
 * type. The five public fields set in the constructor feed both the cache key and the JSON body.
 * When the reply target equals the stored uid, the body sends "me" in its place. Unlike the other
 * activity protocols here, the delay value is 0. getJson logs the body with the token removed.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.umeng.socialize.utils.Log;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddActivityPostBean;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 评论活动详情
 */
public class AddActivityPostProtocol extends BasePostProtocol<AddBean> {

    /**
     * These fields are public, so callers can change them after construction; later calls to
     * getCacheName and getJson read the current values.
     */
    public String acid;
    public String aid;
    public String content;
    public String toUid;
    public String type;

    public AddActivityPostProtocol(String acid, String aid, String content, String toUid, String type) {
        this.acid = acid;
        this.aid = aid;
        this.content = content;
        this.toUid = toUid;
        this.type = type;
    }

    @Override
    protected String getCacheName() {
        // All five fields are joined with "_", including the comment text, so each distinct post
        // gets its own key. For example, acid "1", aid "2", toUid "3", type "0" and content "hi"
        // give the path followed by "1_2_3_0_hi".
        return getServerUrl() + getInterfacePath() + acid + "_" + aid + "_" + toUid + "_" + type + "_" + content;
    }

    @Override
    protected Long initDelayedTime() {
        // Returns 0 here, while the other protocols in this package return 86400000.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "activityPost/addActivityPost.do";
    }

    @Override
    protected String getJson() {
        AddActivityPostBean bean = new AddActivityPostBean();
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.app = "android";
        bean.seq = "";
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();

        bean.body = bean.new AddActivityPostBody();
        bean.body.acid = acid;
        bean.body.aid = aid;
        bean.body.content = content;

        // 回复自己时接收方标记为 "me"
        if (toUid.equals( PreferenceUtils.getString(UIUtils.getContext(), "uid"))){
            bean.body.toUid = "me";
        }else {
            bean.body.toUid = toUid;
        }
        bean.body.type = type;

        // The JSON is serialized while tk is still set. Clearing it afterwards only removes it
        // from the Log.e output.
        String json = new Gson().toJson(bean);
        // 日志中不输出登录凭证
        bean.tk = null;
        Log.e("AddTopicPostBean", new Gson().toJson(bean));
        return json;

    }
}
