/*
 * Holds an order-generation reply with the same envelope as the other replies here (code, msg, seq
 * and ts) and the order in var. VarBean is an inner class, so an instance exists only attached to
 * a GenOrderNewBean.
 */
package com.prisano.lxm.bean;

public class GenOrderNewBean {

    public String code;
    public String msg;
    public String seq;
    public String ts;
    public VarBean var;

    public class VarBean {

        /**
         * order_id and version are the only int fields and default to 0 when unset. Every fee and
         * time field is a string.
         */
        public int order_id;
        public String uid;
        public String out_trade_no;
        public String prepay_id;
        public String out_trade_body;
        public String out_orig_fee;
        public String out_trade_fee;
        public String attach;
        public String generate_time;
        public String spbill_create_ip;
        public String out_trade_type;
        public String sign2;
        public String pay_type;
        public String pay_status;
        public String pay_time;
        public String biz_id;
        public String biz_type;
        public String nonce_str;
        public int version;
        public String row_status;
        public String complete_time;

        public String ready_time;
        public String time_stamp;

    }
}
