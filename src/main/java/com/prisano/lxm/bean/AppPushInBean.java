/*
 * Session-only request envelope; its body type declares no fields.
 */
package com.prisano.lxm.bean;

public class AppPushInBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AppPushBody body;

    public class AppPushBody{
        //无参数
    }
}
