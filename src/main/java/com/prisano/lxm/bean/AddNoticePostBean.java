package com.prisano.lxm.bean;

public class AddNoticePostBean {
    /*notice_type: 1系统  2点赞  3评论  4优惠券 5 星图运势  6 订单
    system_type: 系统通知：1活动通知 2商品通知,
    receive_id: 接受者uid*/

    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;

    public AddNoticePostBody body;

    /**
     * system_type subdivides only notice_type 1; all values, numeric codes included, are strings.
     */
    public class AddNoticePostBody{
       //notice_type, system_type, receive_id, poid, cid, sid
        public String notice_type,system_type,receive_id,poid,cid,sid;
    }
}
