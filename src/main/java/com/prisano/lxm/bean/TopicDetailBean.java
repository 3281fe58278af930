/*
 * Models the thread detail reply. Both data and var point to a TopicDetailData that wraps one
 * TopicDetail. That detail holds the thread fields, a view/like record list, and three comment
 * lists that share one element type. Each comment can carry its own nested reply list. The two
 * record types compare by uid alone, so collections built from them keep one entry per user.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;
import java.util.List;

public class TopicDetailBean {
    public String code;
    public String msg;
    /**
     * data and var share the type TopicDetailData. Nothing here links the two, so each is
     * null-checked and read on its own.
     */
    public TopicDetailData data;
    public TopicDetailData var;

    public class TopicDetailData {
        public TopicDetail obj_topic_thread;
    }

    public class TopicDetail {
        public String tid;
        public String ttid;
        public String uid;
        public String username;
        public String sex;
        /**
         * level and constellation are ints, while the counters below are strings.
         */
        public int level;
        public int constellation;
        public String avatar;

        public String group_logo;
        public String group_name;
        public String user_group_logo;
        public String group_introduction;
        public String is_follows_group;// 是否已关注话题，1=已关注

        public String summary;// 包含图片时的帖子标题
        public String content;// 不包含图片时的帖子标题
        public String likes;// 点赞数
        public String replies;// 评论数
        public String is_like;// 是否已点赞，1=已点赞

        public String is_top;// 是否为置顶贴
        public String is_essence;// 是否为精华贴
        public String cover_img;
        public String views;// 浏览次数
        public String update_time;

        /**
         * Element type TopicLikeReord compares and hashes by uid only. A set built from this list
         * therefore drops a second record for the same user even when add_time differs.
         */
        public List<TopicLikeReord> lst_topic_thread_view_reord;
        /**
         * Starred, hot and all comments share TopicDetailComment, so a single adapter or parser
         * can handle all three lists.
         */
        public List<TopicDetailComment> lst_astrologer_topic_post;// 星评
        public List<TopicDetailComment> lst_hot_topic_post;// 热评
        public List<TopicDetailComment> lst_topic_post;// 所有评论

        public String tpid;
        public List<String> lst_image;
    }

    public class TopicDetailComment {
        public String uid;
        public String username;
        public String tpid;
        public String avatar;
        public String rp_uid;
        public String rp_username;
        public String content;

        public String likes;
        public String replies;
        public String is_like;
        public String is_author;
        public String is_author_thread;
        public String user_group_logo;
        public List<String> lst_image;
        public String update_time;

        /**
         * Replies nested under one comment use the smaller TopicDetailCommentInside shape, which
         * has rpid and no counters or images.
         */
        public List<TopicDetailCommentInside> lst_topic_post;// 帖子的回帖列表
    }

    public class TopicDetailCommentInside {
        public String rpid;
        public String tpid;
        public String uid;
        public String username;
        public String rp_uid;
        public String rp_username;
        public String content;
    }

    /**
     * TopicDetailHot repeats most comment fields and adds gid and constellation_logo. No field in
     * TopicDetail uses this type.
     */
    public class TopicDetailHot {
        public String tpid;
        public String uid;
        public String username;
        public String avatar;
        public String user_group_logo;
        public String gid;
        public String update_time;
        public String is_author;
        public String is_author_thread;

        public String likes;
        public String replies;
        public String is_like;
        public String constellation_logo;
        public String content;
        public List<String> lst_image;
        public List<TopicDetailCommentInside> lst_topic_post;
    }

    /**
     * Static nested class, so it can be created without a TopicDetailBean. Serializing it does not
     * drag in the non-serializable outer class.
     */
    public static class TopicDetailViewRecord implements Serializable {
        public String uid;
        public String avatar;
        public String username;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing with getClass, not instanceof, means a subclass instance is never equal to
            // a base instance.
            if (o == null || getClass() != o.getClass()) return false;
            TopicDetailViewRecord that = (TopicDetailViewRecord) o;
            return uid != null ? uid.equals(that.uid) : that.uid == null;
        }

        @Override
        public int hashCode() {
            // Uses the same uid-only rule as equals, with 0 for a null uid, so equal records
            // always share a hash code.
            return uid != null ? uid.hashCode() : 0;
        }
    }

    /**
     * Non-static inner class with the same uid-only equality. avatar, username and add_time play
     * no part in equals or hashCode.
     */
    public class TopicLikeReord {
        public String uid;
        public String avatar;
        public String username;
        public String add_time;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TopicLikeReord that = (TopicLikeReord) o;
            return uid != null ? uid.equals(that.uid) : that.uid == null;
        }

        @Override
        public int hashCode() {
            // Matches equals: hashes uid only, and returns 0 for a null uid.
            return uid != null ? uid.hashCode() : 0;
        }
    }
}
