/*
 * Bare reply holding only seq, ts, code and msg as strings.
 */
package com.prisano.lxm.bean;

public class AddBean {
    public String seq;
    public String ts;
    public String code;
    public String msg;

}
