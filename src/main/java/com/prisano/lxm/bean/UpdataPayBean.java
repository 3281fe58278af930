/*
 * Holds a reply of only code, msg, ts and seq, with no payload object.
 */
package com.prisano.lxm.bean;

public class UpdataPayBean {

    public String code;

    public String msg;

    public String ts;

    public String seq;
}
