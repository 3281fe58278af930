/*
 * Fetches the thread list for the user identified by fuid through BasePostProtocol, which parses
 * the reply into CustomerPublishedBean. It has the same shape as CustomerHomeNewProtocol but uses
 * a different path, result bean and body class.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.CustomerPublishedBean;
import com.prisano.lxm.bean.CustomerShedInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class CustomerShedProtocol extends BasePostProtocol<CustomerPublishedBean> {

    private String fuid;

    public CustomerShedProtocol(String fuid) {
        this.fuid = fuid;
    }

    @Override
    protected String getCacheName() {
        // Uses the same scheme as CustomerHomeNewProtocol, but the different interface path keeps
        // the two cache names apart for the same fuid.
        return getServerUrl()+getInterfacePath()+fuid;
    }

    @Override
    protected Long initDelayedTime() {
        // 86400000 is 24 × 60 × 60 × 1000; BasePostProtocol decides how the value is used.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/homepage/threadListWithFuid.do";
    }

    @Override
    protected String getJson() {
        CustomerShedInBean customerInBean = new CustomerShedInBean();
        customerInBean.app = "android";
        customerInBean.seq = "";
        customerInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        customerInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        customerInBean.ts = String.valueOf(System.currentTimeMillis());
        customerInBean.ver = UIUtils.getVersionName();
        customerInBean.body = customerInBean.new CustomerShedBody();

        customerInBean.body.fuid = fuid;
        // Uses the same paging values as CustomerHomeNewProtocol: start 0, and num set to the
        // largest int, 2147483647, as text.
        customerInBean.body.start = "0";
        customerInBean.body.num = "2147483647";

        return new Gson().toJson(customerInBean);

    }
}
