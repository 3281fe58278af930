/*
 * Describes an order deletion sent as plain key-value parameters rather than a JSON body.
 * getParameters returns a fresh map holding an op of del, the order id, and the platform,
 * sequence, timestamp and version fields. Unlike the JSON protocols, it adds no user id or login
 * key.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.PayListDelBean;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description :删除订单协议
 */
public class PayListDelProtocol extends BaseProtocol<PayListDelBean> {

    private String order_id;

    public PayListDelProtocol(String order_id) {
        this.order_id = order_id;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.stargazer.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String, String> params = new HashMap<>();
        params.put("op", "del");
        params.put("order_id", order_id);
        params.put("app", "android");
        params.put("seq", "");
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("ver", UIUtils.getVersionName());
        return params;
    }

    @Override
    protected String getInterfacePath() {
        return "pay_order.do";
    }
}
