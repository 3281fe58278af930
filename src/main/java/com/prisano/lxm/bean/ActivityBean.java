/*
 * Holds an activity-list reply: seq, ts, code and msg, plus activity items nested under var or
 * data.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class ActivityBean {
    public String seq;
    public String ts;
    public String code;
    public String msg;

    public ActivityData var;
    public ActivityData data;

    public class ActivityData{
        public List<ActivityItem> lst_activity;
    }

    public class ActivityItem{
        /**
         * All item fields, counts and times included, are strings.
         */
        public String aid,cantact_person,contact,title, summary,address,start_time,end_time,cover_img,joineds,joins;
    }
}
