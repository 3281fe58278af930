/*
 * Response whose domain and token may arrive under either data or var.
 */
package com.prisano.lxm.bean;

public class QiNiuBean {

    public QiNiuData data;
    public QiNiuData var;
    public String code;

    public class QiNiuData {
        public String domain;
        public String token;
    }
}
