/*
 * Request envelope whose body carries a single sid alongside the shared caller fields.
 */
package com.prisano.lxm.bean;

public class ServiceDetailInBean {
    public String app;
    public String uid;
    public String seq;
    public String ver;
    public String tk;
    public String ts;
    public ServiceDetailBody body;

    public class ServiceDetailBody{
        public String sid;
    }
}
