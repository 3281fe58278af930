/*
 * Serializable response carrying an order count and a list of consult orders under var, each order
 * holding its fee, coupon, status and problem fields.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {
    public String code;
    public String msg;
    public String ts;
    public String seq;
    public VarBean var;

    /**
     * These are non-static inner classes, so each needs an enclosing OrderListBean instance.
     * Serializing one also writes that enclosing instance, so the outer class must stay
     * Serializable.
     */
    public class VarBean implements Serializable {
        /**
         * An int, so an unset count reads 0 and cannot be told apart from an empty result.
         */
        public int orderCount;
        public List<ConsultListBean> consultList;
    }
    public class ConsultListBean implements Serializable {
        public String evaluation_status;
        public String time;
        public String cid;
        public String name;
        public String service_img_url;
        public double out_trade_fee;
        public String pay_time;
        public String house;
        public String consult_pay_status;
        public double coupon_price;
        public String planet;
        public String sid;
        public int poid;
        public String pay_status;
        public String username;
        public String uid;
        public long generate_time;
        public String problem_content;
        public String problem_type;
        public String starsite;
        public String service_status;
        public String out_trade_no;
        public String service_type;
        public String aid;
        public int price;
    }
}
