/*
 * Response with only sequence, timestamp, message and code; it has no payload.
 */
package com.prisano.lxm.bean;

public class PayListDelBean {

    public String seq;
    public String ts;
    public String msg;
    public String code;

}
