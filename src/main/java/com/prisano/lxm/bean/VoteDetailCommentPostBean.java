/*
 * Request envelope for posting a comment on a vote. The body names the vote and the commenter, and
 * for a reply also the replied-to user and comment.
 */
package com.prisano.lxm.bean;

public class VoteDetailCommentPostBean {
    public String seq;
    public String app;
    public String ts;
    public String tk;
    public String ver;
    public String uid;
    public VoteDetailCommentPostBody body;

    public class VoteDetailCommentPostBody {
        public String vid;
        public String commentUid;
        public String replyUid;
        public String content;
        public String replyVcid;
    }
}
