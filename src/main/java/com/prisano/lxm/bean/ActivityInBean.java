/*
 * Request envelope with session fields (uid, tk, ts) and a body of paging and id parameters, all
 * as strings.
 */
package com.prisano.lxm.bean;

public class ActivityInBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public ActivityInBody body;
    public class ActivityInBody{
        //start,num,aid,acid,eid
        public String start,num,aid,acid,eid;
    }
}
