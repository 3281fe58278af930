/*
 * Builds a parameterless POST request for the live channel show list. It fills a
 * LiveListPostBean's header fields from the app version, preferences and clock, creates its body
 * without setting anything in it, and returns Gson JSON.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.LiveListBean;
import com.prisano.lxm.bean.LiveListPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class LiveListProtocol extends BasePostProtocol<LiveListBean> {
    @Override
    protected String getCacheName() {
        // With no request parameters, one fixed key per URL and path covers every instance.
        return getServerUrl() + getInterfacePath();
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
        return "live/findChannelShowDetail.do";
    }

    @Override
    protected String getJson() {
        LiveListPostBean bean = new LiveListPostBean();
        bean.ver = UIUtils.getVersionName();
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.seq = "";
        bean.app = "android";
        bean.body = bean.new LiveListPostBody();
        // A new Gson instance is built on each call, and nothing is kept between calls.
        return new Gson().toJson(bean);
    }
}
