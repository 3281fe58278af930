/*
 * Request envelope whose body sends a single minTime value as a String.
 */
package com.prisano.lxm.bean;

public class QueryNoticeListPostBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public QueryNoticeListPostBody body;

    public class QueryNoticeListPostBody{
        public String minTime;
    }
}
