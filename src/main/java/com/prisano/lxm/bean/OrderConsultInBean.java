/*
 * Request envelope whose body filters consult orders by request type, user type, pay status and
 * service status, and carries the page number as text.
 */
package com.prisano.lxm.bean;

public class OrderConsultInBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public OrderConsultBody body;

    public class OrderConsultBody{
        public String request_type;
        public String user_type;
        public String pay_status;
        public String service_status;
        public String pageNum;
    }
}
