/*
 * Holds a reply whose payload sits under data, not var. It groups three lists: advertisement
 * items, recommended topics and topic threads. Unlike TopicBannerBean and TopicBean, it has no
 * msg, ts or seq. Each nested type is a non-static inner class, so it is created through a
 * TopicListBean instance.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class TopicListBean {
    public String code;
    public TopicListData data;

    public class TopicListData {
        public List<TopicViewPagerBean> lst_common_advertisement;
        public List<TopicRecommendBean> lst_recommend_topic;
        public List<TopicItemBean> lst_topic_thread;
    }

    /**
     * Has the same fields as TopicBannerBean.TopicBannerItem but is a separate type, so instances
     * of one cannot be assigned to the other.
     */
    public class TopicViewPagerBean {
        public String title;
        public String sub_title;
        public String atid;
        public String type;
        public String jump_type;
        public String params;
        public String image;
    }

    public class TopicRecommendBean {
        public String tid;
        public String group_logo;
        public String group_name;
        public String introduction;
    }

    /**
     * Declares the same fields as TopicBean.TopicItem but does not implement Serializable. Its
     * counters likes, replies and is_like are likewise strings.
     */
    public class TopicItemBean {
        public String tid;
        public String uid;
        public String ttid;
        public String gid;

        public String username;
        public String sex;
        public String avatar;
        public String group_logo;
        public String group_name;
        public String user_group_logo;
        public String likes;
        public String replies;
        public String is_like;
        public String summary;

        public String update_time;
        public String constellation_logo;
        public List<String> lst_image;
    }
}
