/*
 * Builds a delete request: app, uid, tk, ver, ts and seq, plus a body holding only ttid.
 */
package com.prisano.lxm.bean;

/**
 * @ClassName: TopicDeleteBean
 * @Description: 话题删除
 */

public class TopicDeleteBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;
    public TopicDeleteBody body;

    public class TopicDeleteBody {
        public String ttid;
    }
}
