/*
 * Request envelope for casting a vote, sharing the same header fields as the other post beans.
 */
package com.prisano.lxm.bean;

public class VoteDetailToVotePostBean {
    public String seq;
    public String app;
    public String ts;
    public String tk;
    public String ver;
    public String uid;
    public VoteDetailToVotePostBody body;

    public class VoteDetailToVotePostBody {
        public String vid;// 投票ID
        public String voId;// 投票选项ID
    }

}
