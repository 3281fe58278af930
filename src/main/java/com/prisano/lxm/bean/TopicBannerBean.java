/*
 * Holds a reply whose var carries two lists: common advertisement items and recommended topics.
 * Every nested type is a non-static inner class, so each one is created through a TopicBannerBean
 * instance.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * @ClassName: TopicBannerBean
 * @Description: 话题列表页的banner item和推荐话题item
 */

public class TopicBannerBean {
    public String code;
    public String msg;
    public String ts;
    public String seq;
    public TopicBannerVar var;

    public class TopicBannerVar {
        // 通用广告
        public List<TopicBannerItem> lst_common_advertisement;
        // 推荐话题
        public List<TopicBannerRecommend> lst_recommend_topic;
    }

    /**
     * One advertisement entry. jump_type and params stay plain strings, and nothing here
     * interprets them.
     */
    public class TopicBannerItem {
        public String title;
        public String sub_title;
        public String atid;
        public String type;
        public String jump_type;
        public String params;
        public String image;
    }

    public class TopicBannerRecommend {
        public String tid;
        public String group_logo;
        public String group_name;
        public String introduction;
    }
}
