/*
 * Updates a single user setting, the push flag, by posting it as is_push in the body under the
 * usual header of stored login key, uid, platform, timestamp and version. The flag is final and
 * fixed at construction. The type argument given to the base class is ZanBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AppConfigInBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AppConfigNewProtocol extends BasePostProtocol<ZanBean> {


    /**
     * The flag is sent as a string, not a boolean, so whatever text the caller passes reaches the
     * server unchanged.
     */
    private final String isPush;

    public AppConfigNewProtocol(String isPush) {
        this.isPush = isPush;
    }

    @Override
    protected String getCacheName() {
        // The flag is not in the key, so requests that turn push on and requests that turn it off
        // share one cache name.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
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
        return "user/homepage/updateUserConf.do";
    }

    @Override
    protected String getJson() {
        AppConfigInBean appConfigInBean = new AppConfigInBean();
        appConfigInBean.app = "android";
        appConfigInBean.seq = "";
        appConfigInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        appConfigInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        appConfigInBean.ts = String.valueOf(System.currentTimeMillis());
        appConfigInBean.ver = UIUtils.getVersionName();
        appConfigInBean.body = appConfigInBean.new AppConfigBody();
        appConfigInBean.body.is_push = this.isPush;
        Gson gson = new Gson();
        return gson.toJson(appConfigInBean);
    }
}
