/*
 * Bare reply with seq, ts, code and msg strings only.
 */
package com.prisano.lxm.bean;

public class AddImageSizeBean {
    public String seq;
    public String ts;
    public String code,msg;
}
