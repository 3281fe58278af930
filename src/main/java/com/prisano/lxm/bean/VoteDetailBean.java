/*
 * Models the server's answer for one vote's detail page. Like the other response beans, it has
 * envelope fields (seq, ts, code, msg) and a var payload. The payload holds the vote's text, the
 * author's profile, its counters, its options and two comment lists. Every value, including
 * counts, flags and timestamps, is a String, so callers must parse numbers themselves.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class VoteDetailBean {
    public String seq;
    public String ts;
    public String code;
    public String msg;
    public VoteDetailVar var;

    public class VoteDetailVar {
        public String title;
        public String introduction;
        public String createTime;
        public String updateTime;
        public String status;
        public String uid;
        public String avatar;
        public String username;
        public String sex;
        public String constellation;
        public String levelLogo;
        public String image;
        public String voteStatus;
        public String flag;
        public String views;
        public String commentsNumbers;
        public String voteTotalNumbers;
        public String isRecommended;
        public List<VoteDetailOption> voteOptionsList;
        /**
         * newCommentList and hotCommentList share one item type, so the same row code can render
         * either list.
         */
        public List<VoteDetailComment> newCommentList;
        public List<VoteDetailComment> hotCommentList;

        public class VoteDetailOption {
            public String voId;
            public String voteNumbers;
            public String voteOptionStatus;
            public String voteOptionsName;
        }

        public class VoteDetailComment {
            public String comment_uid;
            public String username;
            public String avatar;
            public String vcid;
            public String vid;
            public String createTime;
            public String content;
            public String praises;
            public String praiseStatus;
            public String replies;
            public String constellation;
            public String levelLogo;
            public String sex;
            /**
             * Replies nest only one level deep, and each reply carries just the two user names and
             * the text.
             */
            public List<VoteDetailCommentInside> replyCommentList;
        }

        public class VoteDetailCommentInside {
            public String username;
            public String commentUserName;
            public String content;
        }
    }
}
