/*
 * Paging request envelope; body start and num are sent as strings rather than numbers.
 */
package com.prisano.lxm.bean;

/**
 * 占星师列表
 */
public class AstrologersListInBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AstrologersListBody body;
    public class AstrologersListBody{
        public String start;
        public String num;
    }
}
