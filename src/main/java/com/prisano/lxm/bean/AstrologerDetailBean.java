/*
 * Models the astrologer detail reply: var or data wraps obj_astrologer, which carries profile
 * fields plus lists of labels, comments and services. Each comment nests its own list of
 * sub-comments.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 首页 > 问占星 > 智能推荐  >你的专属占星师 > 详情
 */
public class AstrologerDetailBean {
    public String code;
    public String msg;

    public AstrologerDetailObj var;
    /**
     * Same type as var, so both hold the same shape of payload.
     */
    public AstrologerDetailObj data;

    public class AstrologerDetailObj{
        public AstrologerDetailData obj_astrologer;
    }

    public class AstrologerDetailData{
        /**
         * Counts such as orders and likes are strings; parse them before doing arithmetic.
         */
        public String  uid,username,avatar,field,orders,meets,likes;
        public String order_process;  //已下单处理中人数
        public String descrip; //"擅长:恋爱分析"
        public List<AstrologerDetailLable> lst_lable;
        public List<AstrologerDetailCommonntBean> lst_astrologer_comm;
        public List<AstrologerDetailServiceBean> lst_service;
    }

    public class AstrologerDetailCommonntBean{
        public String  acid,uid,username,avatar,replies,likes,content,add_time,is_like,user_group_logo;
        public List<AstrologerDetailSubCommBean> lst_sub_comm;
    }

    public class AstrologerDetailServiceBean{
        //sid,name,descripe,price,time,process,detail
        public String  sid,name,descripe,price,time,process,detail;
    }

    public class AstrologerDetailLable{
        public String alid;
        public String lable_name;
    }

    public class AstrologerDetailSubCommBean{
        /**
         * Sub-comments name their target through rc_uid and rc_username.
         */
        public String acid,uid,username,rc_uid,rc_username,content, rcid;
    }
}
