/*
 * Request envelope whose body sends an acaid and a paramUrl after the session fields.
 */
package com.prisano.lxm.bean;

public class AdvertisingRecordBean {
    public String app;
    public String seq;
    public String ts;
    public String ver;
    public String uid;
    public String tk;

    public Body body;
    public class Body{
        public String acaid,paramUrl;
    }
}
