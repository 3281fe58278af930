/*
 * Request envelope whose body carries vcode, phone and passwd as plain Strings.
 */
package com.prisano.lxm.bean;

public class RegisterInBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public RegisterBody body;

    public class RegisterBody{
        public String vcode;
        public String phone;
        public String passwd;
    }
}
