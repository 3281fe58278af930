/*
 * Response whose var lists order notices, each with sender, read status, notice type and content,
 * plus the planet, starsite and house fields.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class QueryNoticeListBean {
    public String code;
    public String msg;
    public String seq;
    public String ts;
    public QueryNoticeListVar var;

    public class QueryNoticeListVar{
        public List<OrderNotice> orderNoticeList;
    }

    public class OrderNotice{
        public String name;
        public String uid;
        /**
         * create_time is a String here, so sorting or comparing notices by time needs parsing
         * first.
         */
        public String create_time;
        public String planet;
        public String starsite;
        public String house;
        public String read_status;
        public String notice_type;
        public String content;
        public String problem_content;
        public String system_type;
        public String onid;
        public String cid;
        public String sid;
        public String receive_id;
        public String poid;
    }
}
