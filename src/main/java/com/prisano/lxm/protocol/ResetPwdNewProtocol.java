/*
 * Submits a password reset for a phone number. The constructor keeps the phone, verification code
 * and new password, and getJson places them in the inner ResetPwdBody under the common envelope.
 * The cache name is the bare endpoint address, so it does not depend on the arguments.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ResetPwdBean;
import com.prisano.lxm.bean.ResetPwdInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class ResetPwdNewProtocol extends BasePostProtocol<ResetPwdBean> {
    private String phone;
    private String vcode;
    private String newPwd;

    /**
     * The argument order is phone, vcode, newPwd. This differs from RegisterNewProtocol's phone,
     * passwd, vcode, so a caller passing positional strings must follow this order.
     */
    public ResetPwdNewProtocol(String phone, String vcode, String newPwd) {
        this.phone = phone;
        this.vcode = vcode;
        this.newPwd = newPwd;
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
        return "http://api.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/pwd/reset/setPasswd.do";
    }

    @Override
    protected String getJson() {
        ResetPwdInBean postBean = new ResetPwdInBean();
        postBean.app = "android";
        postBean.seq = "";
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.ver = UIUtils.getVersionName();
        postBean.body = postBean.new ResetPwdBody();
        // newPwd is stored under the body field new_passwd, which is the only snake_case name in
        // this body.
        postBean.body.new_passwd = newPwd;
        postBean.body.phone = phone;
        postBean.body.vcode = vcode;
        return new Gson().toJson(postBean);
    }


}
