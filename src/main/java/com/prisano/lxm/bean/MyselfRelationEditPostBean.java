/*
 * Holds an edit request whose body has the same fields as the body of MyselfRelationAddPostBean,
 * plus wurid, which the add body lacks. All of its values are strings.
 */
package com.prisano.lxm.bean;

public class MyselfRelationEditPostBean {

    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public MyselfrelationEditPostBody body;

    public class MyselfrelationEditPostBody {
        public String username;
        public String headPortrait;
        public String sex;
        public String birth;
        public String birthLocation;
        public String liveLocation;
        public String relation;
        public String wurid;
    }
}
