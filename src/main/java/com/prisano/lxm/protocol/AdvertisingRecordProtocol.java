/*
 * Reports an advertising record to the server. The campaign id and jump URL given at construction
 * go in the body, under a header holding the stored uid, login key, platform, timestamp and
 * version name. getJson serializes the whole bean with Gson, and AdvertisingReturnBean is the type
 * argument given to the base class.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AdvertisingRecordBean;
import com.prisano.lxm.bean.AdvertisingReturnBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AdvertisingRecordProtocol extends BasePostProtocol<AdvertisingReturnBean> {
    public AdvertisingRecordProtocol(String acaid, String paramUrl) {
        super();
        this.acaid = acaid;
        this.paramUrl = paramUrl;
    }

    private String acaid;//广告活动id
    private String paramUrl;//广告跳转地址
    /**
     * 初始化延迟时间
     *
     * @return
     */
    @Override
    protected Long initDelayedTime() {
        // Returns zero instead of the one-day value that several sibling protocols return.
        return 0L;
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    @Override
    protected String getServerUrl() {
        return "http://api.server.example/";
    }

    /**
     * 获取接口
     *
     * @return
     */
    @Override
    protected String getInterfacePath() {
        return "advertising/addAdvertisingRecord.do";
    }

    @Override
    protected String getJson() {
        AdvertisingRecordBean advertisingRecordBean = new AdvertisingRecordBean();
        advertisingRecordBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        advertisingRecordBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        advertisingRecordBean.app = "android";
        advertisingRecordBean.seq = "";
        advertisingRecordBean.ts = String.valueOf(System.currentTimeMillis());
        advertisingRecordBean.ver = UIUtils.getVersionName();
        // The body is an inner class named Body, so it is built through the outer bean.
        advertisingRecordBean.body = advertisingRecordBean.new Body();
        advertisingRecordBean.body.acaid = this.acaid;
        advertisingRecordBean.body.paramUrl = this.paramUrl;
        Gson gson = new Gson();
        return gson.toJson(advertisingRecordBean);
    }

    @Override
    protected String getCacheName() {
        // Neither acaid nor paramUrl is appended, so all instances share one cache name.
        return getServerUrl() + getInterfacePath();
    }
}
