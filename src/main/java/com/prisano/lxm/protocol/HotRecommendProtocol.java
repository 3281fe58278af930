/*
 * Builds the POST request for a hot-recommend query. The constructor stores a start value and a
 * time value, and getJson wraps them in a HotRecommendPostBean body next to header fields read
 * from preferences, the clock and the app version, then serializes the whole bean with Gson. The
 * other overrides return fixed strings and a fixed number for the base class.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.HotRecommendBean;
import com.prisano.lxm.bean.HotRecommendPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class HotRecommendProtocol extends BasePostProtocol<HotRecommendBean> {
    private final String start;
    private final String time;

    public HotRecommendProtocol(String start, String time) {
        this.start = start;
        this.time = time;
    }

    @Override
    protected String getCacheName() {
        // The key depends only on URL and path, so instances with different start or time values
        // return the same string.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // 86400000 is 24 × 60 × 60 × 1000.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starguide.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "hotRecommend/queryHotRecommend.do";
    }

    @Override
    protected String getJson() {
        HotRecommendPostBean recommendPostBean = new HotRecommendPostBean();
        recommendPostBean.app = "android";
        recommendPostBean.seq = "";
        // ts takes the time at which getJson runs, so two calls on the same instance give
        // different JSON.
        recommendPostBean.ts = String.valueOf(System.currentTimeMillis());
        recommendPostBean.ver = UIUtils.getVersionName();
        recommendPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        recommendPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        recommendPostBean.body = recommendPostBean.new HotRecommendPostBody();
        recommendPostBean.body.start = start;
        recommendPostBean.body.addTime = time;
        Gson gson = new Gson();
        return gson.toJson(recommendPostBean);
    }
}
