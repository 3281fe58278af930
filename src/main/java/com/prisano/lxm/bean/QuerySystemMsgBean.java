/*
 * Response whose var lists system messages, each mixing coupon fields with ids, a summary, an add
 * time and a message type.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class QuerySystemMsgBean {
    public String code;
    public String msg;
    public String seq;
    public String ts;
    public QuerySystemMsgVar var;

    public class QuerySystemMsgVar{
        public List<SystemMessage> systemMessageList;
    }

    public class SystemMessage{
        public String acaid;
        /**
         * Coupon amounts and limits are Strings, so any arithmetic on them needs parsing first.
         */
        public String coupon_largest;
        public String coupon_limit;
        public String coupon_name;
        public String coupon_use_tools;
        public String uid;
        public String hrid;
        public String type;
        public String xid;
        public String summary;
        public String add_time;
        public String message_type;
    }
}
