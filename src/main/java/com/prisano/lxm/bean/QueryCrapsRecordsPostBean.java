/*
 * Request envelope with an empty body class; only the shared caller fields carry values.
 */
package com.prisano.lxm.bean;

public class QueryCrapsRecordsPostBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public QueryCrapsRecordsPostBody body;

    public class QueryCrapsRecordsPostBody{
    }
}
