/*
 * Builds a request whose body, PayOrderInfo, carries order_id, biz_type, pay_status and biz_id,
 * all as strings.
 */
package com.prisano.lxm.bean;

public class UpdataPayOrderBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;
    public PayOrderInfo body;

    public class PayOrderInfo {
        public String order_id;
        public String biz_type;
        public String pay_status;
        public String biz_id;
    }

}
