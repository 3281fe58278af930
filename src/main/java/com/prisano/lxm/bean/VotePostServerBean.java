/*
 * Builds a request of app, uid, tk, ver, ts and seq, whose body carries a single wuid.
 */
package com.prisano.lxm.bean;

public class VotePostServerBean {

    public String app;

    public String uid;

    public String tk;

    public String ver;

    public String ts;

    public String seq;

    public Body body;

    public class Body {
        public String wuid;
    }
}
