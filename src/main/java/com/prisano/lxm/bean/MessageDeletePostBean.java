/*
 * Holds a delete request: the shared header fields plus a body whose only field is mid.
 */
package com.prisano.lxm.bean;

public class MessageDeletePostBean {

    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public MessageDeletePostBody body;


    public class MessageDeletePostBody {
        public String mid;
    }
}
