/*
 * Holds a request made of header fields only. Its body class declares no fields, so the body
 * carries nothing.
 */
package com.prisano.lxm.bean;

public class GetUnreadMessagePostBean {


    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;

    public GetUnreadMessagePostBody body;

    public class GetUnreadMessagePostBody {

    }
}
