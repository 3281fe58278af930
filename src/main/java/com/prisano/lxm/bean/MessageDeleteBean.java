/*
 * Holds a reply carrying only code, with no msg and no payload.
 */
package com.prisano.lxm.bean;

public class MessageDeleteBean {

    public String code;
}
