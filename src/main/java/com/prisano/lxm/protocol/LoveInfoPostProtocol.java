/*
 * Builds a parameterless POST request for the archives query using the general CommonPostBean.
 * getJson fills its header fields from the app version, preferences and clock, attaches an empty
 * body, and returns the Gson JSON.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.CommonPostBean;
import com.prisano.lxm.bean.LoveInfoPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * @desc 爱神档案
 */

public class LoveInfoPostProtocol extends BasePostProtocol<LoveInfoPostBean> {
    @Override
    protected String getCacheName() {
        // The key is only URL plus path, since the request takes no per-call input.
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
        return "wenwen/queryArchives.do";
    }

    @Override
    protected String getJson() {
        CommonPostBean postBean = new CommonPostBean();
        postBean.ver = UIUtils.getVersionName();
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.seq = "";
        postBean.app = "android";
        // CommonPostBody is created with no fields set, so the query depends only on the header
        // fields.
        postBean.body = postBean.new CommonPostBody();
        return new Gson().toJson(postBean);
    }
}
