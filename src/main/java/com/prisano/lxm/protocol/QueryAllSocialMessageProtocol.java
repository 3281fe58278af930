/*
 * Fetches the user's social messages: getJson fills only the shared envelope of version, user id,
 * login key, timestamp, sequence and platform, attaches a body object and serializes the bean with
 * Gson. The base class gets the endpoint, a fixed cache name and a one-day value.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AllSocialMessageBean;
import com.prisano.lxm.bean.QueryAllSocialMessagePostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * Description :社交消息协议
 */
public class QueryAllSocialMessageProtocol extends BasePostProtocol<AllSocialMessageBean> {

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, one day; the lowercase l suffix makes the
        // last factor a long.
        return 24 * 60 * 60 * 1000l;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.stargazer.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "usermessage/queryAllSocialMessage.do";
    }

    @Override
    protected String getJson() {
        QueryAllSocialMessagePostBean querAllSocialMessagePostBean = new QueryAllSocialMessagePostBean();
        querAllSocialMessagePostBean.ver = UIUtils.getVersionName();
        querAllSocialMessagePostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        querAllSocialMessagePostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        querAllSocialMessagePostBean.ts = String.valueOf(System.currentTimeMillis());
        querAllSocialMessagePostBean.seq = "";
        querAllSocialMessagePostBean.app = "android";
        // No body values are set here, but the body is still created, so the JSON has a body
        // object rather than none.
        querAllSocialMessagePostBean.body = querAllSocialMessagePostBean.new QueryAllSocialMessagePostBody();
        return new Gson().toJson(querAllSocialMessagePostBean);
    }
}
