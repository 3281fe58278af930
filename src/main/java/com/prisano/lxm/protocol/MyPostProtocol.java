/*
 * Requests the current user's published posts over POST. getJson builds a MyPostPostBean that
 * carries only the envelope fields: saved uid and login key, platform, empty seq, timestamp and
 * app version, plus an empty body object. Gson turns the bean into the request string. The request
 * has no per-call input, so the cache name is just server URL plus path, shared by every instance.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.bean.MyPostPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class MyPostProtocol extends BasePostProtocol<MyPostBean> {

    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // One day in milliseconds: 24 × 3600 × 1000.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starchart.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "personal/queryMyPublished.do";
    }

    @Override
    protected String getJson() {
        MyPostPostBean myPostPostBean = new MyPostPostBean();
        myPostPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        myPostPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        myPostPostBean.app = "android";
        myPostPostBean.seq = "";
        myPostPostBean.ts = String.valueOf(System.currentTimeMillis());
        myPostPostBean.ver = UIUtils.getVersionName();
        // Gson skips null fields by default, so creating the body is what makes it appear in the
        // JSON, even with nothing set in it.
        myPostPostBean.body = myPostPostBean.new MyPostPostBody();
        return new Gson().toJson(myPostPostBean);
    }
}
