/*
 * Response carrying a code, a message and a nested is_push setting, reachable through either data
 * or var.
 */
package com.prisano.lxm.bean;

public class NewPushMessageBean {
    public String code;
    public DataBean data;
    public String msg;
    public DataBean   var;

    public class DataBean {
        public ObjUserConfBean obj_user_conf;
    }
    public class ObjUserConfBean {
        public String is_push;
    }
}
