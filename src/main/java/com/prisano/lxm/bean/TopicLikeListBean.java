/*
 * Builds a request whose body carries ttid, start and num as strings. Its shape matches
 * TopicInBean's body, but the type is separate.
 */
package com.prisano.lxm.bean;

/**
 * @ClassName: TopicLikeListBean
 * @Description: 话题点赞列表
 */

public class TopicLikeListBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;
    public TopicLikeListBody body;

    public class TopicLikeListBody {
        public String ttid;
        public String start;
        public String num;
    }
}
