/*
 * Requests one page of the consultation order list: getJson fills the shared envelope from
 * preferences and the app version, copies the five constructor values into the body and serializes
 * the bean with Gson. The base class gets the endpoint, a cache name built from the four filters
 * and a one-day value.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.OrderConsultInBean;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * Description :订单列表
 */
public class OrderConsultProtocol extends BasePostProtocol<OrderListBean> {

    private String request_type, service_status, pay_status, user_type, pageNum;

    public OrderConsultProtocol(String request_type, String service_status, String pay_status, String user_type, String pageNum) {
        this.request_type = request_type;
        this.service_status = service_status;
        this.pay_status = pay_status;
        this.user_type = user_type;
        this.pageNum = pageNum;
    }

    @Override
    protected String getCacheName() {
        // The four filters are appended without separators and pageNum is left out, so every page
        // of one filter set gives the same name; a null filter appends the text null.
        return getServerUrl() + getInterfacePath() + request_type + service_status + pay_status + user_type;
    }

    @Override
    protected Long initDelayedTime() {
        // 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, one day; the L suffix makes the last
        // multiplication a long one.
        return 24 * 60 * 60 * 1000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.stargazer.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "consult/queryConsultList.do";
    }

    @Override
    protected String getJson() {
        OrderConsultInBean orderConsultInBean = new OrderConsultInBean();
        orderConsultInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        orderConsultInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        orderConsultInBean.app = "android";
        orderConsultInBean.seq = "";
        orderConsultInBean.ts = String.valueOf(System.currentTimeMillis());
        orderConsultInBean.ver = UIUtils.getVersionName();
        orderConsultInBean.body = orderConsultInBean.new OrderConsultBody();
        orderConsultInBean.body.pay_status = pay_status;
        orderConsultInBean.body.request_type = request_type;
        orderConsultInBean.body.service_status = service_status;
        orderConsultInBean.body.user_type = user_type;
        orderConsultInBean.body.pageNum = pageNum;
        return new Gson().toJson(orderConsultInBean);
    }
}
