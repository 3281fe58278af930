/*
 * Holds a reply of code, msg, ts and seq, whose var carries a single onid string.
 */
package com.prisano.lxm.bean;

public class UpdateNoticeReadStatusBean {

    public String code;
    public String msg;
    public String ts;
    public String seq;

    public UpdateNoticeReadStatusVar var;

    public class UpdateNoticeReadStatusVar {
        public String onid;
    }
}
