/*
 * Sends a phone number and verification code for binding. Both come from the constructor and go
 * into the body of a BindPhonePostServerBean, whose header carries the stored uid, login key,
 * version and current time, before Gson serializes it.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.BindPhonePostServerBean;
import com.prisano.lxm.bean.ThirdWayBindBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 绑定手机的数据协议
 */

public class ThirdWayBindPhoneProtocol extends BasePostProtocol<ThirdWayBindBean> {

    /**
     * 手机号
     */
    private String phone;
    /**
     * 验证码
     */
    private String vCode;

    public ThirdWayBindPhoneProtocol(String phone, String vCode) {
        this.phone = phone;
        this.vCode = vCode;
    }

    @Override
    protected String getCacheName() {
        // Fixed for every instance, since neither phone nor vCode is part of it.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // Zero here, where the list protocols return 86,400,000.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/bindPhone.do";
    }

    @Override
    protected String getJson() {

        BindPhonePostServerBean bindPhonePostServerBean = new BindPhonePostServerBean();

        // Read from preferences when getJson runs, not in the constructor, so the values current
        // at send time are used.
        bindPhonePostServerBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bindPhonePostServerBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bindPhonePostServerBean.app = "android";
        bindPhonePostServerBean.seq = "";
        bindPhonePostServerBean.ts = String.valueOf(System.currentTimeMillis());
        bindPhonePostServerBean.ver = UIUtils.getVersionName();

        bindPhonePostServerBean.body = bindPhonePostServerBean.new ThirdWayBindPostServerBody();
        bindPhonePostServerBean.body.phone = this.phone;
        // The protocol field is vCode, but the body field it fills is spelled vcode.
        bindPhonePostServerBean.body.vcode = this.vCode;

        Gson gson = new Gson();
        return gson.toJson(bindPhonePostServerBean);
    }

}
