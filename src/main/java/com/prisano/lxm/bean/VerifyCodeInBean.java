/*
 * Builds a request whose body pairs phone with vcode, both as strings.
 */
package com.prisano.lxm.bean;

public class VerifyCodeInBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;
    public VerifyCodeBody body;

    public class VerifyCodeBody {
        public String phone;
        public String vcode;
    }
}
