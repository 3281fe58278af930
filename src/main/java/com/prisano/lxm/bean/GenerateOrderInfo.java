/*
 * Holds an order request: the app, uid, tk, seq, ts and ver header plus a PayOrderInfo body.
 * Because PayOrderInfo is an inner class, code that builds one needs an outer instance, as in
 * info.new PayOrderInfo().
 */
package com.prisano.lxm.bean;

public class GenerateOrderInfo {
    public String app;
    public String uid;
    public String tk;
    public String seq;
    public String ts;
    public String ver;
    public PayOrderInfo body;

    public class PayOrderInfo{
        public String order_id;
        public String out_trade_no;
        public String out_trade_body;
        public String out_trade_fee;
        public String out_trade_type;
        public String order_page_index;
        public String pay_type;
        public String coupon_id_list;
        public String sign2;
    }
}
