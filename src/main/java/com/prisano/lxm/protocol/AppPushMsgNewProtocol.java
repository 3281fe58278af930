/*
 * Fetches the user's configuration from the homepage endpoint with an empty body. Only the header
 * changes between calls; it holds the stored login key and uid, platform, current time and version
 * name. NewPushMessageBean is the expected response type handed to the base class.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AppPushInBean;
import com.prisano.lxm.bean.NewPushMessageBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AppPushMsgNewProtocol extends BasePostProtocol<NewPushMessageBean> {


    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // One day in milliseconds: 86,400,000.
        return 24 * 60 * 60 * 1000l;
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
        return "user/homepage/getUserConf.do";
    }

    @Override
    protected String getJson() {
        AppPushInBean appPushInBean = new AppPushInBean();
        appPushInBean.app = "android";
        appPushInBean.seq = "";
        appPushInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        appPushInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        appPushInBean.ts = String.valueOf(System.currentTimeMillis());
        appPushInBean.ver = UIUtils.getVersionName();
        // The body is an inner class, so it is created through the outer instance, and it is left
        // empty.
        appPushInBean.body = appPushInBean.new AppPushBody();
        Gson gson = new Gson();
        return gson.toJson(appPushInBean);
    }
}
