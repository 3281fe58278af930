/*
 * Holds a request of the shared header fields with an empty body class, so only the header is
 * sent.
 */
package com.prisano.lxm.bean;

public class LiveListPostBean {

    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public LiveListPostBody body;

    public class LiveListPostBody {
    }
}
