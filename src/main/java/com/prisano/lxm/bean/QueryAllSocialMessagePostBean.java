/*
 * Request envelope with an empty body class, so only the shared caller fields carry data.
 */
package com.prisano.lxm.bean;

public class QueryAllSocialMessagePostBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public QueryAllSocialMessagePostBody body;

    public class QueryAllSocialMessagePostBody{
    }
}
