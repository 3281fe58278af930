/*
 * Request envelope with an empty Body class; only the shared caller fields are sent.
 */
package com.prisano.lxm.bean;

/**
 * 查询版本
 */
public class QueryVersionPostBean {
    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public Body body;

    public class Body{

    }
}
