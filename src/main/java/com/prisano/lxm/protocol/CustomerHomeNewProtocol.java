/*
 * Fetches the home page data for the user identified by fuid through BasePostProtocol, which
 * parses the reply into CustomerHomeBean. fuid is used both in the cache name and in the request
 * body.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.CustomerHomeBean;
import com.prisano.lxm.bean.CustomerInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class CustomerHomeNewProtocol extends BasePostProtocol<CustomerHomeBean> {

    private String fuid;

    public CustomerHomeNewProtocol(String fuid) {
        this.fuid = fuid;
    }

    @Override
    protected String getCacheName() {
        // Appending fuid gives each user a separate cache name; fuid 7 yields a name ending in
        // user.do7.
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
        return "user/homepage/user.do";
    }

    @Override
    protected String getJson() {

        CustomerInBean customerInBean = new CustomerInBean();
        customerInBean.app = "android";
        customerInBean.seq = "";
        customerInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        customerInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        customerInBean.ts = String.valueOf(System.currentTimeMillis());
        customerInBean.ver = UIUtils.getVersionName();
        customerInBean.body = customerInBean.new CustomerBody();

        customerInBean.body.fuid = fuid;
        // num holds the largest Java int value as text, and start is 0. Both are strings because
        // the body fields take String values.
        customerInBean.body.num = "2147483647";
        customerInBean.body.start = "0";

        return new Gson().toJson(customerInBean);
    }
}
