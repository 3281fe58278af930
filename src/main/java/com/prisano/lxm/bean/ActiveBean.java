/*
 * Carries a reply's status code and message, both kept as strings.
 */
package com.prisano.lxm.bean;

public class ActiveBean {
    public String code;  //200表示成功
    public String msg;

}
