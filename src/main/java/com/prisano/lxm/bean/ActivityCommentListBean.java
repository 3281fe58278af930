/*
 * Holds the comments for an activity: status fields and, under var, a list of comment items, each
 * with author, counts, text, reply target and attached images.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 首页 > 活动列表 > 活动列表评论信息
 */
public class ActivityCommentListBean {
    public String seq;
    public String ts;
    public String code;
    public String msg;
    public Data var;

    public class Data{
        public List<CommentListItem> lst_activity_comm;
    }

    public class CommentListItem{
        public String acid, uid,username,avatar,likes,replies,content,update_time;
        public String is_like, user_group_logo,is_author;
        /**
         * Kept as plain strings too.
         */
        public String constellation_logo;

        public String rp_uid, rp_username;
        public List<String> lst_image;
    }

}
