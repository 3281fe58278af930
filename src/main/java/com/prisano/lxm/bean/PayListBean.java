/*
 * Response listing orders: var holds a total, the page index and the order list, and each order
 * links an activity or an astrologer.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class PayListBean {

    public String seq;
    public String ts;
    public String msg;
    public String code;
    public PayDataBean var;

    public class PayDataBean {
        public int order_total;
        public String order_page_index;
        public List<PayBean> order_list;
    }

    public class PayBean {
        /**
         * order_id is a long here, while the other pay beans keep order ids as Strings.
         */
        public long order_id;
        public String attach;
        public String biz_type;
        public double out_trade_fee;
        public String pay_status;
        public String generate_time;
        public OjbActivity obj_activity;
        public ObjAstrologer obj_astrologer;
    }

    public class OjbActivity {
        public String title;
        public String address;
        public String cover_img;
        public String activity_process;
        /**
         * Start and end times are longs here, unlike the String times in PayListActivityBean.
         */
        public long start_time;
        public long end_time;
    }

    public class ObjAstrologer {
        public String avatar;
        public String name;
        public String username;
        public double price;
    }
}
