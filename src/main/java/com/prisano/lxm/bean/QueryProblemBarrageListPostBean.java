/*
 * Request envelope with an empty body class; the shared caller fields are its whole content.
 */
package com.prisano.lxm.bean;

public class QueryProblemBarrageListPostBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public QueryProblemBarrageListPostBody body;

    public class QueryProblemBarrageListPostBody{}
}
