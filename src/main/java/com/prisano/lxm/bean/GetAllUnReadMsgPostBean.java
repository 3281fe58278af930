/*
 * Holds a request with the usual header fields and a body of four strings: device, crash, log and
 * sysVer. The body is an inner class and needs an enclosing instance to be created.
 */
package com.prisano.lxm.bean;

public class GetAllUnReadMsgPostBean {
    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public GetAllUnReadMsgPostBody body;


    public class GetAllUnReadMsgPostBody {
        public String device;
        public String crash;
        public String log;
        public String sysVer;

    }
}
