/*
 * Request envelope whose body carries an order_id and a pay_status, both as text.
 */
package com.prisano.lxm.bean;

public class PayDelCanInBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public PayDelCanBody body;

    public class PayDelCanBody{
        public String order_id;
        public String pay_status;
    }
}
