/*
 * Requests one page of records for a ccid. The constructor stores ccid and pageNum, and getJson
 * copies both into the inner body under the common envelope. The cache name is the bare endpoint
 * address, with neither argument appended.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.RecordListBean;
import com.prisano.lxm.bean.RecordListPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class RecordListProtocol extends BasePostProtocol<RecordListBean> {

    private String ccid;
    /**
     * The page number is sent as given; no range check is made here.
     */
    private int pageNum;

    public RecordListProtocol(String ccid, int pageNum) {
        this.ccid = ccid;
        this.pageNum = pageNum;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 1000 * 60 * 60 * 24l;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "live/record/list.do";
    }

    @Override
    protected String getJson() {
        RecordListPostBean postBean = new RecordListPostBean();
        // Unlike its siblings, this class reads preferences with the three-argument getString
        // overload, passing "" as the last argument.
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid", "");
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey", "");
        postBean.app = "android";
        postBean.seq = "";
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.ver = UIUtils.getVersionName();
        postBean.body = postBean.new RecordListPostBody();
        postBean.body.ccid = ccid;
        // pageNum is an int, so Gson writes it as a JSON number (for example 2), while ccid stays
        // a JSON string.
        postBean.body.pageNum = pageNum;
        return new Gson().toJson(postBean);
    }


}
