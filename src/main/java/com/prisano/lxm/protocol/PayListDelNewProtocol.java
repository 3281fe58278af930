/*
 * Builds the request that deletes an order: getJson fills the shared envelope from preferences and
 * the app version, sets only order_id in the body, serializes the bean with Gson and logs the
 * body. Unlike the cancel request, it sets no pay_status. The base class gets the endpoint, a
 * cache name per order id and zero delay.
 */
package com.prisano.lxm.protocol;

import android.util.Log;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.PayDelCanInBean;
import com.prisano.lxm.bean.PayListDelBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * Description :删除订单
 */
public class PayListDelNewProtocol extends BasePostProtocol<PayListDelBean> {
    private final String order_id;

    public PayListDelNewProtocol(String order_id) {
        this.order_id = order_id;
    }

    @Override
    protected String getCacheName() {
        // The order id is appended to the path, e.g. id 88 gives the endpoint text plus 88, so
        // each order gets its own name; a null id appends null.
        return getServerUrl() + getInterfacePath() + order_id;
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.stargazer.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "payOrder/deletePayOrder.do";
    }

    @Override
    protected String getJson() {
        PayDelCanInBean payDelCanInBean = new PayDelCanInBean();
        payDelCanInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        payDelCanInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        payDelCanInBean.ts = String.valueOf(System.currentTimeMillis());
        payDelCanInBean.app = "android";
        payDelCanInBean.ver = UIUtils.getVersionName();
        payDelCanInBean.seq = "";
        payDelCanInBean.body = payDelCanInBean.new PayDelCanBody();
        payDelCanInBean.body.order_id = order_id;
        String json = new Gson().toJson(payDelCanInBean);
        Log.d(">>>>>>>>>>>>>>>>", "PayListNewProtocol: " + new Gson().toJson(payDelCanInBean.body));
        return json;
    }
}
