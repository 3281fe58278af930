/*
 * Builds the request that binds a phone number to the signed-in account: getJson puts the number
 * and verification code into the body and fills the shared envelope, which holds the user id and
 * login key from preferences plus the platform, an empty sequence, a millisecond timestamp and the
 * app version. It then serializes the bean with Gson. The base class gets the endpoint, a fixed
 * cache name and a zero delay.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.BindPhonePostServerBean;
import com.prisano.lxm.bean.ThirdWayBindBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * Description :绑定手机号
 */
public class OrderBineProtocol extends BasePostProtocol<ThirdWayBindBean> {

    private String phone, vCode;

    public OrderBineProtocol(String phone, String vCode) {
        this.phone = phone;
        this.vCode = vCode;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.stargazer.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/bindPhoneNew.do";
    }

    @Override
    protected String getJson() {
        BindPhonePostServerBean bindPhonePostServerBean = new BindPhonePostServerBean();
        bindPhonePostServerBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bindPhonePostServerBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bindPhonePostServerBean.app = "android";
        bindPhonePostServerBean.seq = "";
        bindPhonePostServerBean.ts = String.valueOf(System.currentTimeMillis());
        bindPhonePostServerBean.ver = UIUtils.getVersionName();
        // The body type is an inner class, so it must be created through the bean instance it
        // belongs to.
        bindPhonePostServerBean.body = bindPhonePostServerBean.new ThirdWayBindPostServerBody();
        bindPhonePostServerBean.body.phone = phone;
        bindPhonePostServerBean.body.vcode = vCode;
        return new Gson().toJson(bindPhonePostServerBean);
    }
}
