/*
 * Models the aggregated message reply: var groups social, hot-recommend and user message lists
 * with coupon, order and customer-service sections, each section pairing a list with an unread
 * count string. Every list holds the same MessageItemBean, a wide union of fields covering all the
 * message kinds, so most fields stay null for any one item.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 社交中心 > 所有的消息 > 社交互动
 */
public class AllSocialMessageBean {


    public String code;
    public String msg;
    public String seq;
    public String ts;
    public AllSocialMessageVar var;

    public class AllSocialMessageVar{
        public List<MessageItemBean> socialResultList;
        public List<MessageItemBean> hotRecommendResultList;
        public List<MessageItemBean> userMessageList;
        public CouponNotice couponNotice;
        public OrderNotice orderNotice;
        public CustomServiceMessage customServiceMessage;
    }

    public class CustomServiceMessage{
        /**
         * Count is text, so parse it before summing across sections.
         */
        public String unReadCount;
        public List<MessageItemBean> message;
    }

    public class OrderNotice{
        public List<MessageItemBean> orderNoticeList;
        public String unReadCount;
    }

    public class CouponNotice{
        public List<MessageItemBean> systemMessageList;
        public String unReadCount;
    }

    //上面的所有消息，有通用的item条目字段如下
    public class MessageItemBean{
        /**
         * message_type arrives as text and is separate from the int messageType below.
         */
        public String message_type;
        public String social_type;
        public String username,avatar,update_time,content_type,content,num,xid,x_type,x_content;
        public String id;
        public String add_time,image,summary,type,uid,unReadCount;

        //newUserCoupon 新人优惠券专用字段： coupon_limit, coupon_largest
        public String gid,coupon_limit,coupon_largest;
        //holidayReturn 节日回城
        public String cid, poid, notice_type, sid, content_length, system_type, onid, optional_para1, optional_para2, optional_para3, acaid, read_status, receive_id, receive_username, send_username, receive_avatar,send_uid, receive_uid;
        public String send_avatar;
        public String name;  //用户名字
        public String mid;

        //订单消息
        public String create_time,problem_content,house,starsite,planet,coupon_name,hrid;

        /**
         * An int defaulting to 0, so an item whose messageType was never set reads as a system
         * notice under the scale noted here.
         */
        public int messageType;  //数据自己加的字段：0系统通知  1 评论和礼物回复  2 其他
    }
}
