/*
 * Requests the system message list for one minTime, which the constructor stores and which then
 * feeds both the cache name and the POST body. getJson builds the usual envelope from the stored
 * uid and login key, the constant app name, an empty seq, the current time and the version name,
 * and serializes it with Gson.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.QuerySystemMsgBean;
import com.prisano.lxm.bean.QuerySystemMsgPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class QuerySystemMessageListProtocol extends BasePostProtocol<QuerySystemMsgBean> {

    private String minTime;

    public QuerySystemMessageListProtocol(String minTime) {
        this.minTime = minTime;
    }

    @Override
    protected String getCacheName() {
        // Appending minTime gives each minTime its own cache name. For example, "0" gives
        // ".../notice/querySystemMessageList.do0", and a null minTime appends the text "null".
        return getServerUrl() + getInterfacePath() + minTime;
    }

    @Override
    protected Long initDelayedTime() {
        return 1000 * 60 * 60 * 24l;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "notice/querySystemMessageList.do";
    }

    @Override
    protected String getJson() {
        QuerySystemMsgPostBean postBean = new QuerySystemMsgPostBean();
        postBean.app = "android";
        postBean.seq = "";
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        // ts is read on every call, so two calls with the same minTime still produce different
        // JSON.
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.ver = UIUtils.getVersionName();
        postBean.body = postBean.new QuerySystemMsgPostBody();
        // minTime is passed on as the same string the constructor received, with no parsing or
        // checks.
        postBean.body.minTime = minTime;
        return new Gson().toJson(postBean);
    }


}
