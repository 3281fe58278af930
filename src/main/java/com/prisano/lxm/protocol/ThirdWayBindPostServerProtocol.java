/*
 * Links a third-party account to the current user. The constructor takes the third-party id and
 * type, and getJson puts them in the body of a ThirdWayBindPostServerBean whose header holds the
 * stored uid and login key, then returns Gson's JSON.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ThirdWayBindBean;
import com.prisano.lxm.bean.ThirdWayBindPostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 第三方绑定的数据协议
 */

public class ThirdWayBindPostServerProtocol extends BasePostProtocol<ThirdWayBindBean> {

    /**
     * 第三方Id
     */
    private String openid;
    /**
     * 第三方类型
     */
    private String third_type;

    public ThirdWayBindPostServerProtocol(String openid, String third_type) {
        this.openid = openid;
        this.third_type = third_type;
    }

    @Override
    protected String getCacheName() {
        // Same for every instance, because openid and third_type are left out.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // Zero, as in the other bind and login protocols shown alongside it.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/bindThird.do";
    }

    @Override
    protected String getJson() {

        ThirdWayBindPostServerBean bindPostServerBean = new ThirdWayBindPostServerBean();


        //基本属性
        bindPostServerBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        // With Gson's default settings a null field is left out of the JSON, so if getString
        // returns null here the tk key is absent rather than empty.
        bindPostServerBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bindPostServerBean.ts = String.valueOf(System.currentTimeMillis());
        bindPostServerBean.app = "android";
        bindPostServerBean.seq = "";
        bindPostServerBean.ver = UIUtils.getVersionName();

        //body
        bindPostServerBean.body = bindPostServerBean.new ThirdWayBindPostServerBody();
        bindPostServerBean.body.openid = this.openid;
        bindPostServerBean.body.third_type = this.third_type;


        Gson gson = new Gson();
        return gson.toJson(bindPostServerBean);

    }
}
