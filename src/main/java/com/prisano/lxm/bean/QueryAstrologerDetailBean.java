/*
 * Response for one astrologer's detail: var bundles the profile, the published items, the
 * evaluations and the offered services, and each list element is an inner class.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;
import java.util.List;

public class QueryAstrologerDetailBean {
    public String code;
    public String msg;
    public String seq;
    public String ts;
    public QueryAstrologerDetailVar var;

    public class QueryAstrologerDetailVar{
        public Astrologer astrologer;
        public List<AstrologerPublished> astrologerPublishedList;
        public List<Evaluation> evaluationList;
        public List<Service> serviceList;
    }
    /**
     * Service is the one Serializable type in this bean; its price and order_count are ints, so
     * absent values read 0.
     */
    public class Service implements Serializable {
        public String payment_type;
        public String name;
        public String detail;
        public String aid;
        public String appoint_type;
        public String process;
        public String service_img_url;
        public String time;
        public String sid;
        public String descripe;
        public String order_status;
        public int order_count;
        public int price;
    }
    public class Evaluation{
        public String evaluation_content;
        public String avatar;
        public String name;
        public String service_type;
        public String star_level;
        public String username;
        public String status;
        public String poid;
        /**
         * create_time is a long, so an absent value reads 0, while poid and star_level stay
         * Strings.
         */
        public long create_time;
    }
    public class Astrologer{
        public String field;
        public String username;
        public String avatar;
        /**
         * Labels arrive as a plain list of Strings, which is null rather than empty when never
         * set.
         */
        public List<String> lableList;
        public String video_preimg;
        public int sex;
        public String video_url;
        public String url_status;
    }
    public class AstrologerPublished{
        /**
         * createTime is camel case and a long, unlike the snake_case create_time used by
         * Evaluation.
         */
        public long createTime;
        public String type;
        public String summary;
        public String content;
        public String title;
        public String eid;
        public String ttid;
        public String cover_img;
    }
}
