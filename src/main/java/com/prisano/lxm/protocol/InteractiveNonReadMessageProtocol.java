/*
 * Builds a parameterless POST request for unread social messages. getJson fills the shared header
 * fields of a HotNonReadRecommendPostBean, attaches a body with nothing set, and returns it as
 * Gson JSON. The class takes no constructor arguments, so every instance produces the same request
 * apart from the timestamp and whatever the preferences hold at call time.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.HotNonReadRecommendPostBean;
import com.prisano.lxm.bean.InteractiveMessageBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

public class InteractiveNonReadMessageProtocol extends BasePostProtocol<InteractiveMessageBean> {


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
        return "socialMessage/queryUnReadSocialMessage.do";
    }

    @Override
    protected String getJson() {
        HotNonReadRecommendPostBean recommendPostBean = new HotNonReadRecommendPostBean();
        recommendPostBean.app = "android";
        recommendPostBean.seq = "";
        recommendPostBean.ts = String.valueOf(System.currentTimeMillis());
        recommendPostBean.ver = UIUtils.getVersionName();
        recommendPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        recommendPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        // The body type is an inner class, so it must be created through the outer bean; none of
        // its fields is assigned here.
        recommendPostBean.body = recommendPostBean.new HotRecommendPostBody();
        Gson gson = new Gson();
        // Logs the body only, which keeps the header's tk and uid out of the log.
        Logger.d(gson.toJson(recommendPostBean.body));
        return gson.toJson(recommendPostBean);
    }
}
