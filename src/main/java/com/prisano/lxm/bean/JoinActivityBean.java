/*
 * Holds a reply with an empty var class and, beside the envelope, an auid string.
 */
package com.prisano.lxm.bean;

public class JoinActivityBean {

    public String code;
    public String msg;
    public String seq;
    public String ts;
    public JoinActivityVar var;
    public String auid;

    public class JoinActivityVar {

    }
}
