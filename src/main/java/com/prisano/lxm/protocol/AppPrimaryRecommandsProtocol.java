/*
 * Requests the app's primary recommendations with an empty body. getJson fills only the shared
 * header, from stored preferences, the clock and the version name, and Gson serializes the bean.
 * With no constructor arguments, instances differ only in the timestamp taken when getJson runs.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AppPrimaryRecommandsBean;
import com.prisano.lxm.bean.AppPrimaryRecommandsPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AppPrimaryRecommandsProtocol extends BasePostProtocol<AppPrimaryRecommandsBean> {

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // The leading 1l makes the whole product long: 1 * 60 * 60 * 24 * 1000 = 86,400,000 ms,
        // one day.
        return 1l * 60 * 60 * 24 * 1000;//24小时
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    @Override
    protected String getServerUrl() {
        return "http://api.server.example/";
    }

    /**
     * 获取接口
     *
     * @return
     */
    @Override
    protected String getInterfacePath() {
        return "topic/getAppNewPrimaryRecommands.do";
    }

    @Override
    protected String getJson() {
        AppPrimaryRecommandsPostBean appPrimaryRecommandsPostBean = new AppPrimaryRecommandsPostBean();
        appPrimaryRecommandsPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        appPrimaryRecommandsPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        appPrimaryRecommandsPostBean.app = "android";
        appPrimaryRecommandsPostBean.seq = "";
        appPrimaryRecommandsPostBean.ts = String.valueOf(System.currentTimeMillis());
        appPrimaryRecommandsPostBean.ver = UIUtils.getVersionName();
        // The body is created empty but still set, so Gson writes a body object instead of leaving
        // the key out as it would for null.
        appPrimaryRecommandsPostBean.body = appPrimaryRecommandsPostBean.new AppPrimaryRecommandsPostBody();
        Gson gson = new Gson();
        return gson.toJson(appPrimaryRecommandsPostBean);
    }
}
