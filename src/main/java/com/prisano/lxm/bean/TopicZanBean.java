/*
 * Builds a request whose body, CommendBody, carries ttid and toUid alongside the usual app, uid,
 * tk, ver, ts and seq.
 */
package com.prisano.lxm.bean;

/**
 * @ClassName: TopicZanBean
 * @Description: 帖子点赞,TopicZanBean
 */

public class TopicZanBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;
    public CommendBody body;

    public class CommendBody {
        public String ttid;
        public String toUid;
    }
}
