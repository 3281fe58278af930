/*
 * Builds a request of app, uid, tk, ver, ts and seq. Its body type declares no fields.
 */
package com.prisano.lxm.bean;

public class UserHomeInBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;
    public UserHomeBody body;

    public class UserHomeBody {
    }
}
