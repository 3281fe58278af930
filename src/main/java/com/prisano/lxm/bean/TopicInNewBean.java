/*
 * Builds a request shaped like TopicInBean, except the body keys on tpid instead of ttid. Both
 * inner classes are named TopicInBody but are distinct types.
 */
package com.prisano.lxm.bean;

/**
 * @ClassName: TopicInNewBean
 * @Description: 我的话题详情页，post
 */

public class TopicInNewBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;
    public TopicInBody body;

    public class TopicInBody {
        public String tpid;
        public String start;
        public String num;
    }
}
