/*
 * Request envelope whose body carries one astrologer id, aid.
 */
package com.prisano.lxm.bean;

/**
 * 占星师详情页面
 */
public class AstrologersDetailInBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AstrologersDetailBody body;
    /**
     * Non-static inner class: creating one needs an enclosing bean.
     */
    public class AstrologersDetailBody{
        public String aid;
    }
}
