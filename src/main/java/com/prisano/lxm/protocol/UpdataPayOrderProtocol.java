/*
 * Posts a change of payment-order status. The four constructor values go into an inner body
 * object, wrapped in the usual envelope of uid, token, platform, empty seq, timestamp and app
 * version. Gson turns the wrapper into the JSON string that is returned for
 * payOrder/updatePayOrder.do.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UpdataPayBean;
import com.prisano.lxm.bean.UpdataPayOrderBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class UpdataPayOrderProtocol extends BasePostProtocol<UpdataPayBean> {

    private String order_id;
    private String pay_status;
    private String biz_type;
    private String biz_id;

    /**
     * The argument order is order_id, pay_status, biz_id, biz_type, which is not the field order.
     * Swapping the last two at a call site silently exchanges them in the request.
     */
    public UpdataPayOrderProtocol(String order_id, String pay_status, String biz_id, String biz_type) {
        this.order_id = order_id;
        this.pay_status =pay_status;
        this.biz_type=biz_type;
        this.biz_id=biz_id;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "payOrder/updatePayOrder.do";
    }

    @Override
    protected String getJson() {
        UpdataPayOrderBean bean= new UpdataPayOrderBean();
        bean.uid=PreferenceUtils.getString(UIUtils.getContext(),"uid");
        bean.tk=PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        bean.ts=String.valueOf(System.currentTimeMillis());
        bean.app="android";
        bean.ver= UIUtils.getVersionName();
        bean.seq="";
        // The body type is an inner class of the wrapper, so it has to be created through the
        // wrapper instance.
        bean.body=bean.new PayOrderInfo();
        bean.body.order_id=order_id;
        bean.body.pay_status=pay_status;
        bean.body.biz_type=biz_type;
        bean.body.biz_id=biz_id;
        return new Gson().toJson(bean);
    }
}
