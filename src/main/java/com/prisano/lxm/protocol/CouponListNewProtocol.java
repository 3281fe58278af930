/*
 * Posts a payment request for an order as JSON. getJson fills a GenerateOrderInfo envelope with
 * the stored uid, the login key (as tk), a timestamp, the app and the version. It then fills a
 * PayOrderInfo body from the six constructor values plus a fixed description and trade type, and
 * serialises the whole with Gson. The reply parses as GenOrderBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GenOrderBean;
import com.prisano.lxm.bean.GenerateOrderInfo;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 获取预付单协议
 */
public class CouponListNewProtocol extends BasePostProtocol<GenOrderBean> {

    private final String coupon_id_list;
    private String price;
    private String order_id;
    private final String pay_type;
    private final String out_trade_no;
    private final String sign2;

    /**
     * Arguments come in a different order from the field declarations: price, order_id, pay_type,
     * out_trade_no, coupon_id_list, sign2. All six are Strings, so a swapped argument compiles
     * without error.
     */
    public CouponListNewProtocol(String price,String order_id,String pay_type,String out_trade_no,String coupon_id_list,String sign2) {
        this.price=price;
        this.order_id=order_id;
        this.pay_type=pay_type;
        this.out_trade_no=out_trade_no;
        this.coupon_id_list=coupon_id_list;
        this.sign2=sign2;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // Returns 0, where the chat status request returns one day (86400000).
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "payOrder/payPayOrder.do";
    }

    @Override
    protected String getJson() {
        GenerateOrderInfo info=new GenerateOrderInfo();
        info.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
        info.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        info.ts=String.valueOf(System.currentTimeMillis());
        info.app="android";
        info.ver=UIUtils.getVersionName();
        info.seq="";
        info.body=info.new PayOrderInfo();
        info.body.out_trade_body="示例应用";
        // price is sent as out_trade_fee exactly as given; no formatting or unit conversion
        // happens here.
        info.body.out_trade_fee=price;
        info.body.out_trade_type="APP";
        info.body.order_id=order_id;
        info.body.pay_type=pay_type;
        info.body.sign2=sign2;
        info.body.out_trade_no=out_trade_no;
        info.body.coupon_id_list=coupon_id_list;

        return new Gson().toJson(info);
    }

}
