/*
 * Request envelope whose body sends a single service id, sid, as a string.
 */
package com.prisano.lxm.bean;

public class AstToDiceInBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AstToDiceBody body;

    public class AstToDiceBody{
        //sid
        public String sid;
    }
}
