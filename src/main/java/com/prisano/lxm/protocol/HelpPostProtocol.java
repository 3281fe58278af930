/*
 * Queries customer service information from
 * astrologerCustomerService/queryAstrologerCustomerService.do and reads a HelpBean. It takes no
 * parameters and reuses the VotePostServerBean envelope, with an empty Body, the stored uid and
 * login key, timestamp and version.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.HelpBean;
import com.prisano.lxm.bean.VotePostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class HelpPostProtocol extends BasePostProtocol<HelpBean> {

    @Override
    protected String getCacheName() {
        // With no parameters, one fixed cache name covers every call.
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // Returns 0, whereas the user info and chart lookups return 86400000.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.backend.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "astrologerCustomerService/queryAstrologerCustomerService.do";
    }

    @Override
    protected String getJson() {
        VotePostServerBean bean = new VotePostServerBean();
        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(),"uid");
        // Body is an inner class of VotePostServerBean, so it is created through the bean instance
        // and sent empty.
        bean.body = bean.new Body();

        return new Gson().toJson(bean);
    }
}
