/*
 * Minimal reply carrying only code and msg strings.
 */
package com.prisano.lxm.bean;

public class AuthCodeBean {
    public String code;
    public String msg;
}
