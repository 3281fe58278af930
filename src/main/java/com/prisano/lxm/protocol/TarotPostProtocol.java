/*
 * Builds the POST body asking for tarot cards. The count given to the constructor is both appended
 * to the cache name and sent as tarotNumber, alongside the stored uid and login key, and Gson
 * produces the JSON.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.TarotPostBean;
import com.prisano.lxm.bean.TarotPostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 塔罗牌的数据协议
 */

public class TarotPostProtocol extends BasePostProtocol<TarotPostBean> {

    private int count;

    public TarotPostProtocol(int count) {
        this.count = count;
    }

    @Override
    protected String getCacheName() {
        // There is no separator between path and count, e.g. a count of 3 yields a name ending
        // "queryTarot.do3".
        return getServerUrl() + getInterfacePath() + count;
    }

    @Override
    protected Long initDelayedTime() {
        // 86,400,000, the same value SubmitStatisticalProtocol spells out as 1000 * 60 * 60 * 24.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "wenwen/queryTarot.do";
    }

    @Override
    protected String getJson() {

        TarotPostServerBean tarotPostServerBean = new TarotPostServerBean();

        //封装基本属性
        tarotPostServerBean.app = "android";
        tarotPostServerBean.ver = UIUtils.getVersionName();
        tarotPostServerBean.seq = "";
        tarotPostServerBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        tarotPostServerBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        tarotPostServerBean.ts = String.valueOf(System.currentTimeMillis());
        //封装body
        tarotPostServerBean.body = tarotPostServerBean.new TarotPostServerBody();
        // Assigned as the int itself, not converted to text as most other body fields in these
        // protocols are.
        tarotPostServerBean.body.tarotNumber = this.count;

        Gson gson = new Gson();
        return gson.toJson(tarotPostServerBean);
    }
}
