/*
 * Queries one consultation: the constructor keeps request type, order id, user type and fuid.
 * getJson copies them into the body under the shared envelope of user id, login key, platform,
 * sequence, timestamp and version, then serializes the bean with Gson. The base class gets the
 * endpoint, a cache name from order id and fuid, and a zero delay.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.QueryConsultBean;
import com.prisano.lxm.bean.QueryConsultPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * Description :查询咨询
 */
public class QueryConsultProtocol extends BasePostProtocol<QueryConsultBean> {

    /**
     * The constructor sets all four fields, so order_id takes the caller's value, even null, over
     * its empty-string start.
     */
    private String request_type, user_type, order_id = "", fuid;

    public QueryConsultProtocol(String request_type, String order_id, String user_type, String fuid) {
        this.request_type = request_type;
        this.order_id = order_id;
        this.user_type = user_type;
        this.fuid = fuid;
    }

    @Override
    protected String getCacheName() {
        // Only order_id and fuid are joined, with no separator, e.g. 42 and 9 give the endpoint
        // text plus 429; request type and user type do not change the name.
        return getServerUrl() + getInterfacePath() + order_id + fuid;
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
        return "consult/queryConsult.do";
    }

    @Override
    protected String getJson() {
        QueryConsultPostBean queryConsultPostBean = new QueryConsultPostBean();
        queryConsultPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        queryConsultPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        queryConsultPostBean.app = "android";
        queryConsultPostBean.seq = "";
        queryConsultPostBean.ts = String.valueOf(System.currentTimeMillis());
        queryConsultPostBean.ver = UIUtils.getVersionName();
        queryConsultPostBean.body = queryConsultPostBean.new QueryConsultPostBody();
        queryConsultPostBean.body.request_type = request_type;
        queryConsultPostBean.body.order_id = order_id;
        queryConsultPostBean.body.user_type = user_type;
        queryConsultPostBean.body.fuid = fuid;
        return new Gson().toJson(queryConsultPostBean);
    }
}
