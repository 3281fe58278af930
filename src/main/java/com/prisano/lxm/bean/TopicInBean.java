/*
 * Builds a request of app, uid, tk, ver, ts and seq, whose body carries ttid, start and num, all
 * as strings.
 */
package com.prisano.lxm.bean;

/**
 * @ClassName: TopicInBean
 * @Description: 话题列表,post
 */

public class TopicInBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;
    public TopicInBody body;

    public class TopicInBody {
        public String ttid;
        public String start;
        public String num;
    }
}
