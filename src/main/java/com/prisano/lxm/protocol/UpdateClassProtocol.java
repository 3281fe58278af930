/*
 * Posts a list of URLs for the course item ccid to live/courseware.do as JSON. It uses the same
 * envelope as the other post protocols: stored credentials, platform, empty seq, timestamp and
 * version.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UpdateClassBean;
import com.prisano.lxm.bean.UpdateClassPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

public class UpdateClassProtocol extends BasePostProtocol<UpdateClassBean>{

    private String ccid;
    private List<String> urls;

    public UpdateClassProtocol(String ccid, List<String> urls) {
        this.ccid = ccid;
        // The list reference is stored as is, so changes the caller makes before getJson runs show
        // up in the request.
        this.urls = urls;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return   24 * 60 * 60 * 1000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "live/courseware.do";
    }

    @Override
    protected String getJson() {
        UpdateClassPostBean bean=new UpdateClassPostBean();
        bean.app="android";
        bean.tk= PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        bean.uid=PreferenceUtils.getString(UIUtils.getContext(),"uid");
        bean.ts=String.valueOf(System.currentTimeMillis());
        bean.seq="";
        bean.ver= UIUtils.getVersionName();
        bean.body=bean.new UpdateClassPostBody();
        bean.body.ccid=ccid;
        // Gson writes the list as a JSON array of strings, for example ["a","b"]. An empty list
        // becomes [].
        bean.body.urls=urls;
        return new Gson().toJson(bean);
    }
}
