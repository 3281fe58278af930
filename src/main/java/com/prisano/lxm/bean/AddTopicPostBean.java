/*
 * Request envelope for posting on a topic: body carries topic id, post type, text, target comment
 * id and target user id.
 */
package com.prisano.lxm.bean;

public class AddTopicPostBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AddTopicPostBody body;

    public class AddTopicPostBody{
        //tpid, type   0评论  1回复，content,toUid,ttid|rpid
        public String tpid, type, content, ttid, toUid;
    }
}
