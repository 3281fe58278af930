/*
 * Response whose var returns a single mid, alongside code, msg and seq.
 */
package com.prisano.lxm.bean;

public class SendDirectMessageBean {

    public String code;
    public VarBean var;
    public String msg;
    public String seq;

    public class VarBean {
        public String mid;
    }
}
