/*
 * Request envelope whose body sends a record id, service id, coupon id and coupon price, all
 * strings.
 */
package com.prisano.lxm.bean;

public class AddConsultPostBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AddConsultPostBody body;

    public class AddConsultPostBody{
        public String rcrid,sid,coupon_id,coupon_price;
    }

}
