/*
 * Status reply whose var type declares no fields at all.
 */
package com.prisano.lxm.bean;

public class AddNoticeBean {
    public String seq;
    public String ts;
    public String code;
    public String msg;

    public AddNoticeVar var;
    public class AddNoticeVar{

    }
}
