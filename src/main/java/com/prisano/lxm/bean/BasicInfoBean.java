/*
 * Basic profile reply; var mixes string fields with int sex, constellation and maritalStatus.
 */
package com.prisano.lxm.bean;

/**
 * 基本资料
 */
public class BasicInfoBean {
    public String code;
    public String msg;
    public String seq;
    public String ts;
    public VarBean var;

    public class VarBean{
        public String phone,address,age,birth,bornAddress,gid,avatar,signatrue,uid,username,userGroupLogo,grade;
        /**
         * Ints default to 0, which matches neither listed sex code.
         */
        public int sex,constellation,maritalStatus;//2是女性，1是男性
    }
}
