/*
 * Holds a user-info reply whose var carries profile, contact and account fields, all as strings.
 * The outer class and UserInfoVar implement Serializable. Because UserInfoVar is a non-static
 * inner class, serializing it also writes the enclosing UserInfoBean. Only UserInfoVar overrides
 * toString.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public String code;

    public String msg;

    public String ts;
    public String seq;

    public UserInfoVar var;

    public class UserInfoVar implements Serializable {

        public String address;

        public String age;

        public String avatar;

        public String birth;

        public String bornAddress;

        public String constellation;

        public String gid;

        public String grade;

        public String wuid;

        public String wurid;

        public String maritalStatus;

        public String phone;

        public String qq;

        public String sex;

        public String signatrue;

        public String sinaWb;

        public String uid;

        public String userGroupLogo;

        public String username;

        public String wx;

        /**
         * Concatenates fields in its own order, with userGroupLogo before maritalStatus and wurid
         * last. It leaves out wuid. Unset fields print as the text null, for example
         * address='null'.
         */
        @Override
        public String toString() {
            return "UserInfoVar{" +
                    "address='" + address + '\'' +
                    ", age='" + age + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", birth='" + birth + '\'' +
                    ", bornAddress='" + bornAddress + '\'' +
                    ", constellation='" + constellation + '\'' +
                    ", gid='" + gid + '\'' +
                    ", grade='" + grade + '\'' +
                    ", userGroupLogo='" + userGroupLogo + '\'' +
                    ", maritalStatus='" + maritalStatus + '\'' +
                    ", phone='" + phone + '\'' +
                    ", qq='" + qq + '\'' +
                    ", sex='" + sex + '\'' +
                    ", signatrue='" + signatrue + '\'' +
                    ", sinaWb='" + sinaWb + '\'' +
                    ", uid='" + uid + '\'' +
                    ", username='" + username + '\'' +
                    ", wx='" + wx + '\'' +
                    ", wurid='" + wurid + '\'' +
                    '}';
        }
    }

}
