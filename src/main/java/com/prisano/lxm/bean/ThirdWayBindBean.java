/*
 * Response with seq, ts, code and msg; its var class has no fields.
 */
package com.prisano.lxm.bean;

public class ThirdWayBindBean {

    public String seq;
    public String ts;
    public String code;
    public String msg;
    public ThirdWayBindVar var;

    public class ThirdWayBindVar {

    }

}
