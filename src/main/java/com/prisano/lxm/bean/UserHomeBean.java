/*
 * Holds a home-page reply whose var and data both point to UserMsgData, each wrapping one obj_user
 * profile. Nearly every profile field is a string. The exception is constellation, an int, which
 * arrives as 0 when absent.
 */
package com.prisano.lxm.bean;

public class UserHomeBean {
    public String code;
    public String msg;
    public UserMsgData var;
    public UserMsgData data; // GET user/homepage reply (UCenterFragment)

    public class UserMsgData {
        public UserMsg obj_user;
    }

    public class UserMsg {
        public String username;
        public String sex;
        public String address;
        public String grade;
        public String avatar;
        public String phone;
        public String age;
        public String next_grade;
        public String gid;
        public String signatrue;
        public String user_cover_img;
        public String marital_status;
        /**
         * constellation is an int, while constellation_logo beside it is a string.
         */
        public int constellation;
        public String constellation_logo;
        public String birth;
        public String user_group_logo;
        public String post_count;
    }
}
