/*
 * Posts a JSON envelope asking the server to send an SMS code to phone for the given business
 * type; the reply is typed as AuthCodeBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AuthCodeBean;
import com.prisano.lxm.bean.AuthCodeInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 获取短信验证码（报名活动、预约课程前验证手机号），type 为业务类型
 */
public class AuthCodeProtocol extends BasePostProtocol<AuthCodeBean> {

    private String phone;
    private String type;

    public AuthCodeProtocol(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }

    @Override
    protected String getCacheName() {
        // The cache name is just server plus path, so every request of this kind shares one name
        // whatever the phone or type.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/authCode.do";
    }

    @Override
    protected String getJson() {
        // The envelope carries the client tag, an empty seq, the stored login key as tk, the
        // stored uid, the current millis and the version name; the body is an inner-class
        // instance, so it must be created through bean.
        AuthCodeInBean bean = new AuthCodeInBean();
        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new AuthCodeBody();
        bean.body.phone = phone;
        bean.body.type = type;
        return new Gson().toJson(bean);
    }
}
