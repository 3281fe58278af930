/*
 * Holds a login reply whose var carries uid, gid, loginkey and two flags. self_relation is itself
 * an object holding an int of the same name, so it is read as var.self_relation.self_relation.
 */
package com.prisano.lxm.bean;

/**
 * 手机号验证码登陆 接口返回
 */
public class LoginDataBean {
    public String code;
    public String msg;
    public VarBean var;

    public class VarBean {
        public String uid;
        public String gid;
        public String loginkey;
        public int status;//0表示没有手机号码   1表示有手机号码
        public SelfRelationBean self_relation;
    }
    public class SelfRelationBean {
        public int self_relation;//0表示没有关联本人推送    1表示已关联本人推送
    }
}
