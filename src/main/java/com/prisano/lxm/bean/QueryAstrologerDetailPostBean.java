/*
 * Request envelope whose body carries only an aid, the one value beside the shared caller fields.
 */
package com.prisano.lxm.bean;

public class QueryAstrologerDetailPostBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public QueryAstrologerDetailPostBody body;

    public class QueryAstrologerDetailPostBody{
        public String aid;
    }
}
