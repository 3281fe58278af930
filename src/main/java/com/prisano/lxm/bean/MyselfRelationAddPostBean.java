/*
 * Holds an add request: the header fields plus a body of username, headPortrait, sex, birth, both
 * locations and relation, all as strings.
 */
package com.prisano.lxm.bean;

public class MyselfRelationAddPostBean {

    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public MyselfrelationAddPostBody body;

    public class MyselfrelationAddPostBody {
        public String username;
        public String headPortrait;
        public String sex;
        public String birth;
        public String birthLocation;
        public String liveLocation;
        public String relation;
    }
}
