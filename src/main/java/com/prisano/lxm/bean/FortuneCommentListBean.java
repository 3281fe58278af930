/*
 * Holds a reply with a code, a message and a data object whose lst_fortune_post list gives one
 * FortunePostItem per post. Both nested types are inner classes, so each instance is tied to an
 * enclosing FortuneCommentListBean. Counts such as likes and replies arrive as strings and must be
 * parsed before any arithmetic.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class FortuneCommentListBean {

    public String code;
    public String msg;
    public Data data;

    public class Data {
        public List<FortunePostItem> lst_fortune_post;
    }

    public class FortunePostItem {
        public String constellation_logo;
        public String user_group_logo;
        public String fpid;
        public String uid;
        public String username;
        public String avatar;
        public String content;
        public String likes;
        public String is_like;
        public List<String> lst_image;
        public String replies;
        public String update_time;
        public String is_author_thread;
        public String is_author;
        public String rp_uid;
        public String rp_username;
    }
}
