/*
 * Request envelope for praising one comment, with only the comment id vcid in its body.
 */
package com.prisano.lxm.bean;

public class VoteDetailZanPostBean {
    public String seq;
    public String app;
    public String ts;
    public String tk;
    public String ver;
    public String uid;
    public VoteDetailZanPostBody body;

    public class VoteDetailZanPostBody {
        public String vcid;
    }
}
