/*
 * Fetches the user's craps records: getJson fills the shared envelope of platform, sequence, login
 * key, user id, timestamp and version, attaches a body with nothing set, serializes the bean with
 * Gson and then logs the body. The base class gets the endpoint, a fixed cache name and a one-day
 * value.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.QueryCrapsRecordsBean;
import com.prisano.lxm.bean.QueryCrapsRecordsPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

/**
 * Description :查询骰子记录
 */
public class QueryCrapsRecordsProtocol extends BasePostProtocol<QueryCrapsRecordsBean> {
    @Override
    protected String getCacheName() {
        // The class has no constructor fields, so every instance gives the same name.
        return getServerUrl() + getInterfacePath();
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
        return "craps/queryCrapsRecords.do";
    }

    @Override
    protected String getJson() {
        QueryCrapsRecordsPostBean queryCrapsRecordsPostBean = new QueryCrapsRecordsPostBean();
        queryCrapsRecordsPostBean.app = "android";
        queryCrapsRecordsPostBean.seq = "";
        queryCrapsRecordsPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        queryCrapsRecordsPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        queryCrapsRecordsPostBean.ts = String.valueOf(System.currentTimeMillis());
        queryCrapsRecordsPostBean.ver = UIUtils.getVersionName();
        queryCrapsRecordsPostBean.body = queryCrapsRecordsPostBean.new QueryCrapsRecordsPostBody();
        // The returned JSON is made before the log line; only the body is logged.
        String json = new Gson().toJson(queryCrapsRecordsPostBean);
        Logger.d(new Gson().toJson(queryCrapsRecordsPostBean.body));
        return json;
    }
}
