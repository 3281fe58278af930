package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AppConfigInBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AppConfigNewProtocol extends BasePostProtocol<ZanBean> {


    private final String isPush;

    public AppConfigNewProtocol(String isPush) {
        this.isPush = isPush;
    }

    @Override
    protected String getCacheName() {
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
        AppConfigInBean AppConfigInBean = new AppConfigInBean();
        AppConfigInBean.app = "android";
        AppConfigInBean.seq = "";
        AppConfigInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        AppConfigInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        AppConfigInBean.ts = String.valueOf(System.currentTimeMillis());
        AppConfigInBean.ver = UIUtils.getVersionName();
        AppConfigInBean.body = AppConfigInBean.new AppConfigBody();
        AppConfigInBean.body.is_push = this.isPush;
        Gson gson = new Gson();
        String jsonHeader = gson.toJson(AppConfigInBean);
        return jsonHeader;
    }
}
