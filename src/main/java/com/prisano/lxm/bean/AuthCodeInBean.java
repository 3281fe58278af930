/*
 * Request envelope whose body sends a phone number and a type string.
 */
package com.prisano.lxm.bean;

public class AuthCodeInBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AuthCodeBody body;

    public class AuthCodeBody{
        public String phone, type; //0是登录注册  1 是绑定手机号
    }
}
