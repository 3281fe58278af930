/*
 * Holds a reply made of code and msg only.
 */
package com.prisano.lxm.bean;

public class MsgDeleteBean {

    public String code;
    public String msg;
}
