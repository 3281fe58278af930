/*
 * Models the home recommendation reply: var holds the daily fortune data, a short profile and a
 * list of recommended items. Unlike most beans here, several counts and flags are int and the
 * score is a float.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 首页>推荐>每日开运关注向导>合并了GetFortuneStatus
 */
public class AppPrimaryRecommandsBean {
    public String code;
    public String msg;
    public String seq;
    public String ts;
    public AppPrimaryRecommandsVar var;

    public class AppPrimaryRecommandsVar{
        //每日开运关注向导
        public Fortune fortune;
        public Profile profile;
        public List<RecommandsItem> recommands;
    }

    public class RecommandsItem{
        /**
         * jump_type is an int here, while the advert bean in AstrologersListBean keeps it as a
         * string.
         */
        public int jump_type;
        public String params, title, show_title, image, subtitle, begin_time, end_time;
        public String next_show, next_show_time, add_time;
        public String uid, username, userimage;
        public int views,joins,replies,likes,is_like,popularity;  //很多的值要写成int
        public String content,essay_title,address,play_date;
    }

    public class Profile{
        public String image, username;
    }

    //每日开运关注向导 Fortune_status_N_U_M 中的 fortune_data
    public class Fortune{
        public String afair_tips,color,pollutant_tips,backlucky,lucky,communication_tips;
        public int sun,moon;
        /**
         * A float, so a score such as 3.5 keeps its fraction instead of truncating to 3.
         */
        public float avg_fortune;   //每日的评分值
        public int asc,fortuneStatus,total_fortune_user_count;  //领取开运姿势的状态：1表示已领取,asc上升星座id
    }
}
