package com.prisano.lxm.bean;

/**
 * Request envelope of caller fields (app, uid, seq, ts, ver, tk) wrapping a PayOrderInfo body;
 * every order value, including the fee, is a String.
 */
public class NonPayOrderInfo {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public PayOrderInfo body;

    public class PayOrderInfo{
        public String out_trade_body;
        public String out_trade_fee;
        public String out_trade_type;
        public String coupon_id_list;
        public String biz_id;
        public String biz_type;
        public String attach;
    }
}
