/*
 * Builds the phone-and-password login POST request, sent over HTTPS. The constructor keeps the
 * phone number and password, and getJson places them in a LoginPhoneInBean body as phone and
 * passwd behind the shared header fields, then returns Gson JSON.
 */
package com.prisano.lxm.protocol;

import android.util.Log;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.LoginDataBean;
import com.prisano.lxm.bean.LoginPhoneInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class LoginByPhoneProtocol extends BasePostProtocol<LoginDataBean> {
    private String phone;
    /**
     * The password is held as given in this object until getJson serializes it into the request
     * body.
     */
    private String pwd;

    public LoginByPhoneProtocol(String phone, String pwd) {
        this.phone = phone;
        this.pwd = pwd;
    }

    @Override
    protected String getCacheName() {
        // Neither phone nor pwd is part of the key, so every instance returns the same string.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "https://app.starguide.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/login/phone.do";
    }

    @Override
    protected String getJson() {
        LoginPhoneInBean bean = new LoginPhoneInBean();
        bean.app = "android";
        bean.seq = "";
        // Any stored login key and user id are sent along with the credentials.
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new LoginPhoneBody();
        bean.body.phone = phone;
        bean.body.passwd = pwd;
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        // The request carries the password, so only the event is logged
        Log.d(">>>>>>>>>>>", "LoginByPhoneProtocol: request built");
        return json;
    }
}
