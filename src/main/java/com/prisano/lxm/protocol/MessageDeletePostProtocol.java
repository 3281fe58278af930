/*
 * Builds the POST request that deletes one user message. The constructor keeps the message id, and
 * getJson puts it in a MessageDeletePostBean body behind the shared header fields, logs the body
 * alone, and returns the full Gson JSON.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.MessageDeleteBean;
import com.prisano.lxm.bean.MessageDeletePostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

public class MessageDeletePostProtocol extends BasePostProtocol<MessageDeleteBean> {
    private String mid;

    public MessageDeletePostProtocol(String mid) {
        this.mid = mid;
    }

    @Override
    protected String getCacheName() {
        // Appending mid gives each message id its own key; a null mid becomes the text "null".
        return getServerUrl() + getInterfacePath() + mid;
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starguide.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "usermessage/delete.do";
    }

    @Override
    protected String getJson() {
        MessageDeletePostBean postBean = new MessageDeletePostBean();
        postBean.app = "android";
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.seq = "";
        postBean.ver = UIUtils.getVersionName();
        postBean.body = postBean.new MessageDeletePostBody();
        postBean.body.mid = mid;
        String json = new Gson().toJson(postBean);
        // The body holds only mid, so the logged JSON leaves out tk and uid; Gson runs twice, once
        // for the return value and once for this log line.
        Logger.json(new Gson().toJson(postBean.body));
        return json;
    }
}
