/*
 * Holds a reply of code, msg, ts and seq, whose var carries wuid and wurid strings.
 */
package com.prisano.lxm.bean;

public class VoteDetailCommentBean {

    public String code;

    public String msg;

    public String ts;

    public String seq;

    public VoteDetailCommentVar var;

    public class VoteDetailCommentVar {

        public String wuid;

        public String wurid;
    }
}
