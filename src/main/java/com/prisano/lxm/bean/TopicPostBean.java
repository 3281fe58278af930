/*
 * Builds a request of app, uid, tk, ver, ts and seq, whose body holds a single minTime string.
 */
package com.prisano.lxm.bean;

/**
 * @ClassName: TopicPostBean
 * @Description: 话题列表
 */

public class TopicPostBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;
    public TopicPostBody body;

    public class TopicPostBody {
        public String minTime;
    }
}
