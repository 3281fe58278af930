/*
 * Reply with status fields and, under var, the cid string returned.
 */
package com.prisano.lxm.bean;

public class AddConsultBean {
    public String seq;
    public String ts;
    public String code;
    public String msg;
    public AddConsultVar var;

    public class AddConsultVar{
        public String cid;
    }
}
