/*
 * Request envelope of session fields plus a body carrying activity id, post type, text, target
 * user id and comment id.
 */
package com.prisano.lxm.bean;

public class AddActivityPostBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AddActivityPostBody body;

    public class AddActivityPostBody{
        //aid,type    0评论  1回复，content,toUid,acid|rpid
        public String aid,type,content,toUid,acid;
    }
}
