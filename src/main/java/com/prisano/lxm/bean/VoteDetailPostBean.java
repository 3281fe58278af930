/*
 * Request envelope asking for one vote's detail, with only the vote id vid in its body.
 */
package com.prisano.lxm.bean;

public class VoteDetailPostBean {
    public String seq;
    public String app;
    public String ts;
    public String tk;
    public String ver;
    public String uid;
    public VoteDetailPostBody body;

    public class VoteDetailPostBody {
        public String vid;
    }
}
