/*
 * Request envelope whose body sends one service id, sid, alongside the session fields.
 */
package com.prisano.lxm.bean;

public class AstrologerServiceInBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AstrologerServiceBody body;

    public class AstrologerServiceBody{
        public String sid;
    }

}
