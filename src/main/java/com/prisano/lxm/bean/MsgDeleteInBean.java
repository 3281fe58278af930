/*
 * Holds a request of the shared header fields plus a body whose only field is mid.
 */
package com.prisano.lxm.bean;

public class MsgDeleteInBean {

    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public MsgDeleteBody body;


    public class MsgDeleteBody {
        public String mid;
    }
}
