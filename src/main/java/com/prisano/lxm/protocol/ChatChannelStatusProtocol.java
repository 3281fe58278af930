/*
 * Posts the chat room's online head count as a JSON body rather than as form parameters. getJson
 * fills a ChatChannelStatusPostBean envelope with ver, uid, tk, ts, seq and app, and an inner body
 * holding the stored ccid and the count passed in, then serialises it with Gson. The cache name is
 * built from the server URL plus the path.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ChatChannelStatusBean;
import com.prisano.lxm.bean.ChatChannelStatusPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 聊天室在线人数协议
 */
public class ChatChannelStatusProtocol extends BasePostProtocol<ChatChannelStatusBean> {

    private String peopleNum;

    public ChatChannelStatusProtocol(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    /**
     * 86400000 ms is 24 × 60 × 60 × 1000, which is one day.
     */
    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "live/queryChatChannelStatus.do";
    }

    @Override
    protected String getJson() {
        ChatChannelStatusPostBean postBean=new ChatChannelStatusPostBean();
        postBean.ver= UIUtils.getVersionName();
        postBean.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
        // The login key goes out under the field name tk in this JSON format.
        postBean.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.ts=String.valueOf(System.currentTimeMillis());
        postBean.seq="";
        postBean.app="android";
        postBean.body=postBean.new ChatChannelStatusPostBody();
        // ccid comes from preferences, so the channel must already be stored there before this
        // request is built.
        postBean.body.ccid=PreferenceUtils.getString(UIUtils.getContext(),"ccid");
        postBean.body.peopleNum=peopleNum;
        Gson gson=new Gson();
        return gson.toJson(postBean);
    }
}
