/*
 * Holds a reply whose var type declares no fields, so only code, msg, ts and seq carry data.
 */
package com.prisano.lxm.bean;

public class UpdateClassBean {

    public String code;

    public String msg;

    public String ts;
    public String seq;

    public UpdateClassVar var;

    public class UpdateClassVar {
    }

}
