/*
 * Sends a phone registration request. The constructor keeps the phone, password and verification
 * code, and getJson places them in the inner RegisterBody beneath the common envelope. The
 * response type is RegisterBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.RegisterBean;
import com.prisano.lxm.bean.RegisterInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class RegisterNewProtocol extends BasePostProtocol<RegisterBean> {
    private String phone;
    private String passwd;
    private String vcode;

    /**
     * The argument order is phone, passwd, vcode. ResetPwdNewProtocol takes phone, vcode, newPwd
     * instead, so callers must not assume the two orders match.
     */
    public RegisterNewProtocol(String phone, String passwd, String vcode) {
        this.phone = phone;
        this.passwd = passwd;
        this.vcode = vcode;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 1000 * 60 * 60 * 24l;
    }

    @Override
    protected String getServerUrl() {
        // This is the only server address among these protocols that uses https rather than http.
        return "https://api.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/register/phone.do";
    }

    @Override
    protected String getJson() {
        RegisterInBean postBean = new RegisterInBean();
        postBean.app = "android";
        postBean.seq = "";
        // The stored login key and uid are still read and sent in the envelope, whatever values
        // they currently hold.
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.ver = UIUtils.getVersionName();
        postBean.body = postBean.new RegisterBody();
        postBean.body.passwd = passwd;
        postBean.body.phone = phone;
        postBean.body.vcode = vcode;
        return new Gson().toJson(postBean);
    }


}
