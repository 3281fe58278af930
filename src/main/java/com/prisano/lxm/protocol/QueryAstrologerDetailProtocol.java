/*
 * Fetches details for the aid passed in: getJson fills the shared envelope, puts aid into the
 * body, logs the body and serializes the whole bean with Gson. The base class gets the endpoint, a
 * cache name per aid and a one-day value.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.QueryAstrologerDetailBean;
import com.prisano.lxm.bean.QueryAstrologerDetailPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

/**
 * Description :占星师详情协议
 */
public class QueryAstrologerDetailProtocol extends BasePostProtocol<QueryAstrologerDetailBean> {

    private String aid;

    public QueryAstrologerDetailProtocol(String aid) {
        this.aid = aid;
    }

    @Override
    protected String getCacheName() {
        // Each aid gets its own name, e.g. aid 5 gives the endpoint text plus 5; a null aid
        // appends null.
        return getServerUrl() + getInterfacePath() + aid;
    }

    @Override
    protected Long initDelayedTime() {
        return 24 * 60 * 60 * 1000l;
    }


    @Override
    protected String getServerUrl() {
        return "http://app.stargazer.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "astrologer/queryAstrologerDetail.do";
    }

    @Override
    protected String getJson() {
        QueryAstrologerDetailPostBean qa = new QueryAstrologerDetailPostBean();
        qa.ver = UIUtils.getVersionName();
        qa.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        qa.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        qa.ts = String.valueOf(System.currentTimeMillis());
        qa.seq = "";
        qa.app = "android";
        qa.body = qa.new QueryAstrologerDetailPostBody();
        qa.body.aid = aid;
        // Logs just the body, then serializes again for the return value.
        Logger.d(new Gson().toJson(qa.body));
        return new Gson().toJson(qa);
    }
}
