/*
 * Serializable response whose var holds a list of CrapsRecord entries, each with its ids, its
 * problem fields and a numeric create_time.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;
import java.util.List;

public class QueryCrapsRecordsBean implements Serializable{
    public String code;
    public String msg;
    public String seq;
    public String ts;
    public QueryCrapsRecordsVar var;

    public class QueryCrapsRecordsVar implements Serializable{
        public List<CrapsRecord> crapsRecordList;
    }

    public class CrapsRecord implements Serializable{
        public String uid;
        public String rcrid;
        public String starsite;
        public String house;
        public String associated_id;
        public String planet;
        public String problem_content;
        public String problem_type;
        /**
         * A long, unlike the String create_time in QueryNoticeListBean; an absent value reads 0.
         */
        public long create_time;
    }
}
