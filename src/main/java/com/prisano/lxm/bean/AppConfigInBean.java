/*
 * Request envelope whose body carries a single is_push setting as a string.
 */
package com.prisano.lxm.bean;

public class AppConfigInBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AppConfigBody body;

    public class AppConfigBody{
        public String is_push;
    }
}
