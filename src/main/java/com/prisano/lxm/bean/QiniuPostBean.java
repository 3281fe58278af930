/*
 * Request envelope whose body sends a status, a type and a key, all as Strings.
 */
package com.prisano.lxm.bean;

public class QiniuPostBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public QiniuPostBody body;

    public class QiniuPostBody{
        public String status;
        public String type;
        public String key;
    }
}
