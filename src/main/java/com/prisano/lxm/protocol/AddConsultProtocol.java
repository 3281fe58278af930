/*
 * Builds the request that adds a consultation with a teacher for a course, with an optional coupon
 * id and price, and parses the result as AddConsultBean. The four constructor arguments go
 * unchanged into both the cache key and the JSON body. The body also carries the stored uid and
 * token, the time and the version.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddConsultBean;
import com.prisano.lxm.bean.AddConsultPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 添加咨询
 */
public class AddConsultProtocol extends BasePostProtocol<AddConsultBean> {

    /**
     * All four values are passed through as strings, with no checks.
     */
    private String sid, rcrid, coupon_id, coupon_price;

    /**
     * @param sid 咨询的老师uid
     * @param rcrid 课程id
     */
    public AddConsultProtocol(String sid, String rcrid,String coupon_id, String coupon_price) {
        this.sid = sid;
        this.rcrid = rcrid;
        this.coupon_id = coupon_id;
        this.coupon_price = coupon_price;
    }

    @Override
    protected String getCacheName() {
        // The key is built in query-string form. For example, sid "7", rcrid "3", coupon_id "c1"
        // and coupon_price "10" give the path plus "?sid=7&rcrid=3&coupon_id=c1&coupon_price=10".
        // A null argument appears as "null".
        return getServerUrl() + getInterfacePath() + "?sid=" + sid + "&rcrid=" + rcrid
                + "&coupon_id=" + coupon_id + "&coupon_price=" + coupon_price;
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "consult/addConsult.do";
    }

    @Override
    protected String getJson() {
        AddConsultPostBean bean = new AddConsultPostBean();
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.app = "android";
        bean.seq = "";
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new AddConsultPostBody();
        bean.body.sid = sid;
        bean.body.rcrid = rcrid;
        bean.body.coupon_id = coupon_id;
        // The coupon fields are copied as given, so the caller decides what an unused coupon looks
        // like.
        bean.body.coupon_price = coupon_price;

        return new Gson().toJson(bean);
    }
}
