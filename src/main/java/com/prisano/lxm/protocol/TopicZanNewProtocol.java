/*
 * Builds the JSON body for a POST that sends a like for the topic item ttid toward the user toUid.
 * The base class takes the payload from getJson and the endpoint from getServerUrl plus
 * getInterfacePath. The account fields are read from preferences each time getJson runs.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.TopicZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class TopicZanNewProtocol extends BasePostProtocol<AddBean> {
    private final String toUid;
    private final String ttid;

    public TopicZanNewProtocol(String toUid,String ttid) {
        this.toUid = toUid;
        this.ttid = ttid;
    }

    @Override
    protected String getCacheName() {
        // Concatenates only the URL and the path, so every instance shares one cache name whatever
        // its toUid and ttid are.
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "topicPost/addLikeAndCancel.do";
    }

    @Override
    protected String getJson() {
        TopicZanBean zanBean= new TopicZanBean();
        // A missing preference falls back to the "" default passed here.
        zanBean.uid= PreferenceUtils.getString(UIUtils.getContext(),"uid","");
        zanBean.tk=PreferenceUtils.getString(UIUtils.getContext(),"loginkey","");
        zanBean.app="android";
        zanBean.seq="";
        zanBean.ts=String.valueOf(System.currentTimeMillis());
        zanBean.ver=UIUtils.getVersionName();
        zanBean.body=zanBean.new CommendBody();
        zanBean.body.toUid=toUid;
        zanBean.body.ttid=ttid;
        return new Gson().toJson(zanBean);
    }
}
