/*
 * Holds a request made of header fields and a body class with no fields.
 */
package com.prisano.lxm.bean;

public class MyPostPostBean {

    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public MyPostPostBody body;

    public class MyPostPostBody {
    }
}
