/*
 * Holds a reply whose data lists topics under lst_recommend_topic. Each MoreTopicItem carries a
 * name, logo, introduction, counts and is_follows, all as strings, so the counts need parsing
 * before use.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class MoreTopicBean {

    public String code;
    public String msg;
    public MoreTopicData data;

    public class MoreTopicData{
        public List<MoreTopicItem> lst_recommend_topic;
    }

    public class MoreTopicItem{
        public String tid;
        public String group_name;
        public String group_logo;
        public String introduction;
        public String joins;;
        public String posts;
        public String threads;
        public String views;
        public String is_follows;

    }
}
