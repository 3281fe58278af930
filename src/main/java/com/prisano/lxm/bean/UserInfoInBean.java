/*
 * Builds a request whose body carries its own uid, separate from the envelope's uid field.
 */
package com.prisano.lxm.bean;

public class UserInfoInBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;
    public UserInfoBody body;

    public class UserInfoBody {
        public String uid;
    }

}
