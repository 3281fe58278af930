/*
 * Serializable response for one consult: var pairs an Order, with its payment, status and timing
 * fields, and a Craps record of the asked problem.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;

public class QueryConsultBean implements Serializable {

    public String code;
    public String msg;
    public String ts;
    public String seq;
    public QueryConsultVar var;

    public class QueryConsultVar implements Serializable {

        public Order order;
        public Craps craps;
    }
    /**
     * Every Order field is a String, including price, fees and times. OrderListBean instead types
     * out_trade_fee and coupon_price as double and price as int.
     */
    public class Order implements Serializable{
        public String uid;
        public String aid;
        public String sid;
        public String name;
        public String username;
        public String out_trade_no;
        public String generate_time;
        public String price;
        public String cid;
        public String poid;
        public String coupon_price;
        public String out_trade_fee;
        public String service_status;
        public String evaluation_status;
        public String consult_pay_status;
        public String service_img_url;
        public String service_type;
        public String time;
        public String pay_time;
        public String pay_status;
        public String service_endtime;
        public String service_start_time;
    }
    /**
     * Craps repeats the problem fields found in OrderListBean orders and adds an associated_id.
     */
    public class Craps implements Serializable{
        public String problem_content;
        public String planet;
        public String problem_type;
        public String starsite;
        public String house;
        public String associated_id;
    }


}
