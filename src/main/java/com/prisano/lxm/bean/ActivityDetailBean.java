/*
 * Models the activity detail reply as a nested tree: var holds ActivityDetailData, whose
 * obj_activity carries the activity fields plus lists of comments, hot comments, images and view
 * records. Comments nest one level of inner replies, and every field below the lists is a string.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 首页 > 活动详情
 */
public class ActivityDetailBean {
    public String seq;
    public String ts;
    public String code;
    public String msg;
    public ActivityDetailData var;

    //三级类
    public class ActivityDetailInsideComment{
        public String acid,uid, username, rpid, rp_uid, rp_username, content;
    }

    //三级类
    public class ActivityDetailHotComment{
        public String acid,uid,username,avatar,likes,replies,content,update_time,user_group_logo,is_author,is_like;
        /**
         * A single object here, while ActivityDetailComment holds a list of the same type.
         */
        public ActivityDetailInsideComment lst_activity_comm;
        public List<String> lst_image;
    }

    //二级类
    public class ActivityDetailComment{
        public String acid,uid,username,avatar,likes,replies,content,update_time,user_group_logo,is_author,is_like;
        public List<ActivityDetailInsideComment> lst_activity_comm;
        public List<String> lst_image;
    }

    public class ActivityDetailReaders{
        //uid,avatar,username
        public String uid,avatar,username;
    }

    public class ActivityDetailItem{
        public String acid,aid,cantact_person,contact,update_time,title,content,address,start_time,end_time,cover_img,price,views,joineds,joins,join_process;
        public String likes,replies;
        public String is_like;
        public List<String> lst_image;
        public List<ActivityDetailComment> lst_activity_comm;
        /**
         * Hot comments reuse the plain comment type, not ActivityDetailHotComment.
         */
        public List<ActivityDetailComment> lst_activity_hot_comm;
        public List<ActivityDetailReaders> lst_activity_view_reord;
    }

    public class ActivityDetailData{
        public ActivityDetailItem obj_activity;
    }
}
