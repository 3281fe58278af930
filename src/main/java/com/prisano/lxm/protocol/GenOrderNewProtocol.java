/*
 * Builds a request that creates a payment order. The constructor stores the price, business id and
 * type, attach text and coupon id as strings. getJson places them in a PayOrderInfo body inside
 * the usual envelope of uid, login key, timestamp, app and version.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GenOrderNewBean;
import com.prisano.lxm.bean.NonPayOrderInfo;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 生成服务订单
 */
public class GenOrderNewProtocol extends BasePostProtocol<GenOrderNewBean> {

    private String price;      // 商品金额
    private String biz_id;   // 业务id
    private String biz_type;   // 业务类型
    private String attach;   // 附加信息
    private String coupon_id;   // 优惠券id

    /**
     * All values are strings and are sent as given; price goes out as out_trade_fee.
     */
    public GenOrderNewProtocol(String price, String biz_id, String biz_type, String attach, String coupon_id) {
        super();
        this.price = price;
        this.biz_id = biz_id;
        this.biz_type = biz_type;
        this.attach = attach;
        this.coupon_id = coupon_id;
    }

    /**
     * The cache name ignores the order fields, so every order request shares the same name.
     */
    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // Returns 0, whereas the user info, unread count and chart lookups return 86400000.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.backend.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "payOrder/genPayOrder.do";
    }

    @Override
    protected String getJson() {
        NonPayOrderInfo bean = new NonPayOrderInfo();
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.app = "android";
        bean.ver = UIUtils.getVersionName();
        bean.seq = "";
        bean.body = bean.new PayOrderInfo();
        // Body text and trade type are fixed for every order. The single coupon id is sent
        // unchanged in the coupon_id_list field.
        bean.body.out_trade_body = "示例应用";
        bean.body.out_trade_fee = price;
        bean.body.biz_id = biz_id;
        bean.body.out_trade_type = "APP";
        bean.body.coupon_id_list = coupon_id;
        bean.body.attach = attach;
        bean.body.biz_type = biz_type;
        return new Gson().toJson(bean);
    }

}
