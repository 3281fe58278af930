package com.prisano.lxm.bean;

import java.util.List;

/**
 * 占星话题调用返回参数
 */
public class AstrologersListBean {
    public String code;
    public String mag;

    /**
     * var and data share AstrologersListData; each stays null unless filled.
     */
    public AstrologersListData var;
    public AstrologersListData data;

    public class AstrologersListData{
        public List<AstrologersBean> lst_astrologer;
        public List<AstrologersAdvivertiseBean> lst_common_advertisement;
    }

    public class AstrologersBean{
        public String  aid, avatar,username,field,likes,orders;
        public List<AstrologerLableBean> lst_astrologer_lable;
    }

    /*파라메터	인덱스	속성	설명
        atid	String	광고id
        title	String	광고표제
        sub_title	String	광고부제
        type	String	광고분류
        params	Text	광고링크
        image	URL	이미지
        jump_type	string	1 纯文本 2 web 3 问星盘 4 其他app页面 5 首页推荐主页面,问占星页面 6 知乎专栏*/
    public class AstrologersAdvivertiseBean{
        /**
         * jump_type is a string here, so compare codes as text, for example "2".
         */
        public String  atid,image,title,sub_title,type,jump_type,params;
    }

    /**
     * Labels use aclid here, unlike alid in AstrologerDetailLable.
     */
    public class AstrologerLableBean{
        /*
        * aclid	String	技能标签id
            lable_name	String	标签名*/
        public String aclid;
        public String lable_name;
    }
}
