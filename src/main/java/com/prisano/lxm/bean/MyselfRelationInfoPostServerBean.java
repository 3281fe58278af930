/*
 * Holds a request whose body uses name rather than username and adds liveDay, beside wurid, sex,
 * birth, both locations and relation. All of these are strings.
 */
package com.prisano.lxm.bean;

public class MyselfRelationInfoPostServerBean {

    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public MyselfRelationInfoPostBody body;

    public class MyselfRelationInfoPostBody {
        public String wurid;
        public String sex;
        public String name;
        public String birth;
        public String birthLocation;
        public String liveLocation;
        public String liveDay;
        public String relation;
    }
}
