/*
 * Builds the JSON for a usage-statistics POST. The constructor fixes the function id, and setTime
 * and setContent may fill in duration and content before sending. getJson then reads stored login
 * and device values, packs them with these fields into a StatisticalPostBean and serializes it
 * with Gson. The cache name and delay overrides are handed to the base protocol.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.StatisticalBean;
import com.prisano.lxm.bean.StatisticalPostBean;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.Date;

/**
 * 统计传送协议
 */
public class SubmitStatisticalProtocol extends BasePostProtocol<StatisticalBean> {

    /**
     * 功能点Id
     */
    private String function_id;
    /**
     * 停留时间
     */
    private long duringTime;
    /**
     * Stays 0 when setContent is never called, so getJson sends "0"; duringTime likewise goes out
     * as "0" if setTime is skipped.
     */
    private int content;

    public SubmitStatisticalProtocol(String function_id) {
        this.function_id = function_id;
    }

    /**
     * Returns the value just stored, so a caller can assign and use it in one expression.
     */
    public long setTime(long time) {
        return this.duringTime = time;
    }

    public int setContent(int content) {
        return this.content = content;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath() + function_id;
    }

    @Override
    protected Long initDelayedTime() {

        // 1000 * 60 * 60 is int arithmetic giving 3,600,000, and multiplying by the long 24L
        // widens it, so the result is 86,400,000 as a long.
        return 1000 * 60 * 60 * 24L;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "statistics/addStatistics.do";
    }

    @Override
    protected String getJson() {
        StatisticalPostBean statisticalPostBean = new StatisticalPostBean();

        statisticalPostBean.uid = PreferenceUtils.getString(
                UIUtils.getContext(), "uid");
        statisticalPostBean.tk = PreferenceUtils.getString(
                UIUtils.getContext(), "loginkey");
        statisticalPostBean.app = "android";
        statisticalPostBean.seq = "";
        statisticalPostBean.ts = String.valueOf(System.currentTimeMillis());
        statisticalPostBean.ver = UIUtils.getVersionName();

        //封装 body
        statisticalPostBean.body = statisticalPostBean.new StatisticalPostBody();
        statisticalPostBean.body.channel = UIUtils.getChannel();
        statisticalPostBean.body.system_version = PreferenceUtils.getString(UIUtils.getContext(), "system_version");
        statisticalPostBean.body.phone_type = PreferenceUtils.getString(UIUtils.getContext(), "phone_type");
        // Read separately from ts above, so the two epoch-millisecond values can differ slightly.
        statisticalPostBean.body.time = Long.toString(new Date().getTime());
        statisticalPostBean.body.ip = NetWorkUtils.getLocalIpAddress(UIUtils.getContext());
        statisticalPostBean.body.device_id = PreferenceUtils.getString(UIUtils.getContext(), "device_id");
        statisticalPostBean.body.app_version = UIUtils.getVersionName();
        statisticalPostBean.body.function_id = function_id;
        // Appending to "" gives the decimal text, e.g. 1500 becomes "1500".
        statisticalPostBean.body.time_out = duringTime + "";
        statisticalPostBean.body.keyword = "";
        statisticalPostBean.body.content = Integer.toString(content);
        statisticalPostBean.body.operator = NetWorkUtils.getSimOperatorInfo();
        // Unlike the other lookups here, this passes a fixed region string as a third argument to
        // getString.
        statisticalPostBean.body.region = PreferenceUtils.getString(UIUtils.getContext(), "region", "深圳市南山区");


        Gson gson = new Gson();
        return gson.toJson(statisticalPostBean);
    }
}
