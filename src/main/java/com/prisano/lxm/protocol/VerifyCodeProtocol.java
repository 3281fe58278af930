/*
 * Posts the phone and the code the user typed for checking, and reuses AuthCodeBean as the reply
 * type.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AuthCodeBean;
import com.prisano.lxm.bean.VerifyCodeInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 校验 AuthCodeProtocol 发出的短信验证码
 */
public class VerifyCodeProtocol extends BasePostProtocol<AuthCodeBean> {

    private String phone;
    private String vCode;

    public VerifyCodeProtocol(String phone, String vCode) {
        this.phone = phone;
        this.vCode = vCode;
    }

    @Override
    protected String getCacheName() {
        // As in AuthCodeProtocol, the cache name ignores phone and code, so all verifications
        // share one name.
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
        return "user/verifyCode.do";
    }

    @Override
    protected String getJson() {
        // The envelope fields match AuthCodeProtocol's; only the body differs, holding phone and
        // vcode, and its inner class needs bean as the enclosing instance.
        VerifyCodeInBean bean = new VerifyCodeInBean();
        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new VerifyCodeBody();
        bean.body.phone = phone;
        bean.body.vcode = vCode;
        return new Gson().toJson(bean);
    }
}
