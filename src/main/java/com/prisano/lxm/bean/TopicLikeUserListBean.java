/*
 * Holds a reply whose data and var are both EssayLikeUserListData. Each wraps a list of
 * TopicLikeUser entries with uid, avatar, username and add_time.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class TopicLikeUserListBean {
    public String code;
    public String msg;
    public EssayLikeUserListData data;
    public EssayLikeUserListData var;

    public class EssayLikeUserListData {
        public List<TopicLikeUser> lst_topic_thread_like_user;
    }

    public class TopicLikeUser {
        public String uid;
        public String avatar;
        public String username;
        public String add_time;
    }
}
