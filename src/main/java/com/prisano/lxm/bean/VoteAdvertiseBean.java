/*
 * Holds a reply whose var holds voteAdvertisingList. Each item carries image, jumpType, params,
 * subTitle and title in camelCase, unlike the snake_case banner fields in TopicBannerBean.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class VoteAdvertiseBean {

    public String code;

    public String msg;

    public String ts;

    public String seq;

    public Var var;

    public class Var {

        public List<VoteAdvertiseItem> voteAdvertisingList;
    }

    public class VoteAdvertiseItem {

        public String image;

        public String jumpType;

        public String params;

        public String subTitle;

        public String title;
    }
}
