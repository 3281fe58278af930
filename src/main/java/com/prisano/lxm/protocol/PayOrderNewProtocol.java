/*
 * Builds the request that pays for an order: the constructor keeps price, order id, pay type,
 * trade number, coupon list and sign2. getJson copies them into the body with a fixed trade body
 * text and a trade type of APP, under the shared envelope of user id, login key, platform,
 * sequence, timestamp and version. The bean is serialized with Gson, and the base class gets the
 * endpoint, a fixed cache name and a zero delay.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GenOrderBean;
import com.prisano.lxm.bean.GenerateOrderInfo;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * Description :支付订单
 */
public class PayOrderNewProtocol extends BasePostProtocol<GenOrderBean> {
    /**
     * Four of these are final; price and order_id are not, though only the constructor assigns
     * them.
     */
    private final String pay_type, out_trade_no, coupon_id_list, sign2;
    private String price, order_id;

    public PayOrderNewProtocol(String price, String order_id, String pay_type, String out_trade_no, String coupon_id_list, String sign2) {
        this.price = price;
        this.order_id = order_id;
        this.pay_type = pay_type;
        this.out_trade_no = out_trade_no;
        this.coupon_id_list = coupon_id_list;
        this.sign2 = sign2;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 0l;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.stargazer.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "payOrder/payPayOrder.do";
    }

    @Override
    protected String getJson() {
        GenerateOrderInfo generateOrderInfo = new GenerateOrderInfo();
        generateOrderInfo.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        generateOrderInfo.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        generateOrderInfo.ts = String.valueOf(System.currentTimeMillis());
        generateOrderInfo.app = "android";
        generateOrderInfo.ver = UIUtils.getVersionName();
        generateOrderInfo.seq = "";
        generateOrderInfo.body = generateOrderInfo.new PayOrderInfo();
        generateOrderInfo.body.out_trade_body = "示例应用";
        // The price string is sent as given, as out_trade_fee, with no parsing or format check
        // here.
        generateOrderInfo.body.out_trade_fee = price;
        generateOrderInfo.body.out_trade_type = "APP";
        generateOrderInfo.body.order_id = order_id;
        generateOrderInfo.body.pay_type = pay_type;
        generateOrderInfo.body.sign2 = sign2;
        generateOrderInfo.body.out_trade_no = out_trade_no;
        generateOrderInfo.body.coupon_id_list = coupon_id_list;
        return new Gson().toJson(generateOrderInfo);
    }
}
