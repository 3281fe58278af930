/*
 * Fetches the user's order list: getJson fills the shared envelope from preferences and the app
 * version, sets a page index of 0 and serializes the bean with Gson. The base class gets the
 * endpoint, a fixed cache name and a one-day value.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GenerateOrderInfo;
import com.prisano.lxm.bean.PayListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * Description :订单列表请求
 */
public class PayListNewProtocol extends BasePostProtocol<PayListBean> {
    @Override
    protected String getCacheName() {
        // Has no per-user or per-page part, so every instance yields the same name.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 24 * 60 * 60 * 1000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.stargazer.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "payOrder/payOrderList.do";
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
        // Always "0"; no constructor argument can ask for another page.
        generateOrderInfo.body.order_page_index = "0";
        String s = new Gson().toJson(generateOrderInfo);
        return s;
    }
}
