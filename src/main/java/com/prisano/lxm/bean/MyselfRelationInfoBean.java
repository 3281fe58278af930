/*
 * Holds a reply whose var gives one person's wurid, wuid, uid, name, sex, birth, both locations,
 * relation and headPortrait. Only the var class implements Serializable, and the outer bean does
 * not.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;

public class MyselfRelationInfoBean {

    public String code;
    public String msg;
    public String seq;
    public String ts;
    public MyselfrelationInfoVar var;

    public class MyselfrelationInfoVar implements Serializable {

        public String wurid;
        public String relation;
        public String sex;
        public String headPortrait;
        public String uid;
        public String name;
        public String birthLocation;
        public String liveLocation;
        public String wuid;
        public String birth;

    }
}
