/*
 * Holds a request made of header fields and a body class that declares no fields.
 */
package com.prisano.lxm.bean;

public class LiveCreatorPostBean {

    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public LiveCreatorPostBody body;

    public class LiveCreatorPostBody {
    }
}
