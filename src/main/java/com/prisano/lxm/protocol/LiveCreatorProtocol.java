/*
 * Builds a parameterless POST request for the live creator query. getJson fills a
 * LiveCreatorPostBean with the version, the user id and login key from preferences, the current
 * time and the platform, attaches an empty body, and serializes it with Gson.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.LiveCreatorBean;
import com.prisano.lxm.bean.LiveCreatorPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class LiveCreatorProtocol extends BasePostProtocol<LiveCreatorBean> {
    @Override
    protected String getCacheName() {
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
        return "live/queryCreator.do";
    }

    @Override
    protected String getJson() {
        LiveCreatorPostBean bean = new LiveCreatorPostBean();
        bean.ver = UIUtils.getVersionName();
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.seq = "";
        bean.app = "android";
        // The body is an inner-class instance with no fields assigned, so requests differ between
        // calls only in ts and in the stored preference values.
        bean.body = bean.new LiveCreatorPostBody();
        return new Gson().toJson(bean);
    }
}
