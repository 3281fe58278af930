/*
 * Request envelope whose body sends a single minTime value, held as a String.
 */
package com.prisano.lxm.bean;

public class QuerySystemMsgPostBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public QuerySystemMsgPostBody body;

    public class QuerySystemMsgPostBody{
        public String minTime;
    }
}
