/*
 * Fetches the notice list for a given minTime: getJson fills the shared envelope, puts minTime
 * into the body, logs the body at error level and serializes the bean with Gson. The base class
 * gets the endpoint, a fixed cache name and a zero delay.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.QueryNoticeListBean;
import com.prisano.lxm.bean.QueryNoticeListPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

/**
 * Description :通知消息列表
 */
public class QueryNoticeListProtocol extends BasePostProtocol<QueryNoticeListBean> {

    /**
     * Public and not final, so callers can change it after construction; the next getJson call
     * sends the new value.
     */
    public String minTime;

    public QueryNoticeListProtocol(String minTime) {
        this.minTime = minTime;
    }

    @Override
    protected String getCacheName() {
        // minTime is left out, so every minTime gives the same name.
        return getServerUrl() + getInterfacePath();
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
        return "notice/queryNoticeList.do";
    }

    @Override
    protected String getJson() {
        QueryNoticeListPostBean queryNoticeListPostBean = new QueryNoticeListPostBean();
        queryNoticeListPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        queryNoticeListPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        queryNoticeListPostBean.app = "android";
        queryNoticeListPostBean.seq = "";
        queryNoticeListPostBean.ts = String.valueOf(System.currentTimeMillis());
        queryNoticeListPostBean.ver = UIUtils.getVersionName();
        queryNoticeListPostBean.body = queryNoticeListPostBean.new QueryNoticeListPostBody();
        queryNoticeListPostBean.body.minTime = minTime;
        Logger.e(new Gson().toJson(queryNoticeListPostBean.body));
        return new Gson().toJson(queryNoticeListPostBean);
    }
}
