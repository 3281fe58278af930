/*
 * Holds a request with the shared header fields and a body class that declares no fields.
 */
package com.prisano.lxm.bean;

public class HotNonReadRecommendPostBean {
    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public HotRecommendPostBody body;


   public class HotRecommendPostBody{

    }
}
