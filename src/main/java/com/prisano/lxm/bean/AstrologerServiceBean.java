/*
 * Service detail reply; both the outer class and VarBean implement Serializable, so instances can
 * be serialized together.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;

/**
 * 问占星 > 智能推荐 > 你的专属占师
 */
public class AstrologerServiceBean implements Serializable {
    public String seq;
    public String ts;
    public String code;
    public String msg;
    public VarBean var;
    /**
     * Non-static inner class, so serializing it also writes its enclosing bean.
     */
    public class VarBean implements Serializable{
        public String sid,aid,name,descripe,time,detail,process,service_img_url;
        // (0:原价,1:新用户价格,2:晋升会员价格,3:会员价格,4:大群贤价格)	integer	 (*简)
        public int payment_type,price;
    }
}
