/*
 * Request envelope for joining an activity: session fields plus a body carrying the activity id
 * and the joiner's personal details.
 */
package com.prisano.lxm.bean;

public class ActivityJoinBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;

    public ActivityInBody body;
    public class ActivityInBody{
        //aid, sex, address, born_address, birth, username, phone
        public String aid, sex, address, born_address, birth, username, phone;
    }
}
