/*
 * Holds a grade reply whose data and var are both UserMsgData, each wrapping one obj_user. That
 * user mixes string fields such as exp and current_percent_exp with int level fields. A missing
 * int arrives as 0, not null.
 */
package com.prisano.lxm.bean;

/**
 * @ClassName: UserGradeBean
 * @Description: 用戶等級數值
 */

public class UserGradeBean {
    public String code;
    public String msg;
    public UserMsgData data;
    public UserMsgData var;

    public class UserMsgData {
        public UserMsg obj_user;
    }

    public class UserMsg {
        public String uid;
        public String username;
        public String avatar;
        public String user_group_logo;
        public String exp;
        /**
         * current_level, next_level, next_level_exp_lower and distance are ints. Only exp and
         * current_percent_exp are strings, so those need parsing before arithmetic.
         */
        public int current_level;
        public int next_level;
        public int next_level_exp_lower;
        public int distance;
        public String next_group_name;
        public String next_user_group_logo;
        public String current_percent_exp;
    }
}
