/*
 * Request envelope binding a phone: session fields plus a body carrying phone and vcode strings.
 */
package com.prisano.lxm.bean;

/**
 * 绑定手机号
 */
public class BindPhonePostServerBean {
    /*
        body{
                                    phone	手机号
                                    vcode	验证码
                                }
     */
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public ThirdWayBindPostServerBody body;

    /**
     * Non-static inner class, so building a body needs an outer instance first.
     */
    public class ThirdWayBindPostServerBody{
        public String phone,vcode;
    }
}
