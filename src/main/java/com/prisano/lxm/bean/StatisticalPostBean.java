/*
 * Request envelope whose body reports channel, app and system versions, device and network
 * details, a function id, a keyword, times and content.
 */
package com.prisano.lxm.bean;

public class StatisticalPostBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public StatisticalPostBody body;

    public class StatisticalPostBody{
        public String channel;
        public String app_version;
        public String ip;
        public String operator;
        public String function_id;
        public String keyword;
        public String device_id;
        public String system_version;
        public String region;
        public String phone_type;
        /**
         * time and time_out are Strings, so callers must format them before assigning.
         */
        public String time;
        public String time_out;
        public String content;
    }
}
