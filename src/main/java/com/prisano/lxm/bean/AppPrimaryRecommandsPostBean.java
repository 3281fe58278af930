/*
 * Request envelope whose body type declares no fields; only the session fields carry data.
 */
package com.prisano.lxm.bean;

public class AppPrimaryRecommandsPostBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AppPrimaryRecommandsPostBody body;

    public class AppPrimaryRecommandsPostBody{
        //无参数
    }
}
