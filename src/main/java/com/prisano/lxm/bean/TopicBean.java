/*
 * Holds a topic-list reply. Its var wraps lst_topic_thread, a list of TopicItem entries carrying
 * author, group, counter and image fields. The outer class and both inner classes implement
 * Serializable. Because the inner classes are non-static, serializing a TopicVar or TopicItem also
 * writes the enclosing TopicBean.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: TopicBean
 * @Description: 话题列表
 */

public class TopicBean implements Serializable {
    public String code;
    public String msg;
    public String ts;
    public String seq;
    public TopicVar var;

    public class TopicVar implements Serializable {
        public List<TopicItem> lst_topic_thread;
    }

    public class TopicItem implements Serializable {
        public String ttid;
        public String tid;
        public String uid;
        public String username;
        public String sex;
        public String avatar;

        public String gid;
        public String group_logo;
        public String group_name;
        public String user_group_logo;

        /**
         * likes, replies and is_like are strings, so callers parse them before comparing or
         * counting.
         */
        public String likes;// 点赞数
        public String replies;// 评论数
        public String is_like;// 是否已点赞，1=已点赞
        public String summary;// 标题
        public List<String> lst_image;
        public String update_time;// 更改时间
        public String constellation_logo;
    }
}
