/*
 * Request envelope whose body carries content and a fuid, plus content type and length, both as
 * Strings.
 */
package com.prisano.lxm.bean;

public class SendMessageInBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public SendMessageBody body;

    public class SendMessageBody{
        public String content;
        public String fuid;
        public String content_type;
        public String content_length;
    }
}
