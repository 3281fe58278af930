/*
 * Posts a planet, sign and house (行星, 星座, 宫位) to livepan/getplain.do and reads a GetplainBean.
 * Unlike the other protocols here, the cache name includes the request values, so each combination
 * is kept under its own name.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GetplainBean;
import com.prisano.lxm.bean.GetplainPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class GetplainPostProtocol extends BasePostProtocol<GetplainBean> {

    private String planet;   // 行星
    private String starsite; //星座
    private String house;   // 宫位

    public GetplainPostProtocol(String planet, String starsite, String house) {
        this.planet = planet;
        this.starsite = starsite;
        this.house = house;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath()+planet+starsite+house;
    }

    @Override
    protected Long initDelayedTime() {
        // Returns 86400000, the same as the user info and unread count lookups.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.backend.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "livepan/getplain.do";
    }

    @Override
    protected String getJson() {
        GetplainPostBean bean = new GetplainPostBean();
        bean.ver = UIUtils.getVersionName();
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(),"uid");
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.seq = "";
        bean.app = "android";
        // GetplainPostBody is an inner class, so it is created through the bean instance.
        bean.body = bean.new GetplainPostBody();
        bean.body.planet = planet;
        bean.body.starsite = starsite;
        bean.body.house = house;
        return new Gson().toJson(bean);
    }

}
