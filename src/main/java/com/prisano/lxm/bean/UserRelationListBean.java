/*
 * Holds a reply whose var is directly a list of UserRelationItem entries, not a wrapper object.
 * Each entry carries birth and location strings, name, relation, sex, uid, wuid, wurid and a long
 * orderfield. Outer and inner classes are Serializable, and serializing an entry writes the
 * enclosing bean too.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;
import java.util.List;

public class UserRelationListBean implements Serializable {

    public String code;

    public String msg;

    public String ts;

    public String seq;

    public List<UserRelationItem> var;

    public class UserRelationItem implements Serializable {

        public String birth;

        public String birth_location;

        public String head_portrait;

        public String live_location;

        public String name;

        public String relation;

        public String sex;

        /**
         * orderfield is the only numeric field. It is a long, so a missing value is 0.
         */
        public long orderfield;

        public String uid;

        public String wuid;

        public String wurid;
    }
}
