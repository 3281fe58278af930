/*
 * Sends an appointment request to astrologer/appoint.do. The constructor stores seven strings for
 * the person and the sid and aid ids. getJson maps these into a GetServiceBody inside the usual
 * envelope of app, version, timestamp, stored uid and login key, and reads the answer as a
 * GetServiceNewBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GetServiceInBean;
import com.prisano.lxm.bean.GetServiceNewBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class GetServiceNewProtocol extends BasePostProtocol<GetServiceNewBean> {

    private String username;
    private String birth;
    private String address;
    private String born_address;
    private String phone;
    private String sid;
    private String aid;
    private String sex;

    /**
     * Arguments map to body fields of the same name, except phone, which is sent as tel.
     */
    public GetServiceNewProtocol(String username, String birth, String address, String born_address, String phone, String sid, String aid) {
        this.username = username;
        this.birth = birth;
        this.address = address;
        this.born_address = born_address;
        this.phone = phone;
        this.sid = sid;
        this.aid = aid;
    }

    @Override
    protected String getCacheName() {
        // One cache name covers the endpoint, whatever person or ids are sent.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // Returns 86400000, which is 24 × 60 × 60 × 1000; the user info, unread count and chart
        // lookups return the same value.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.backend.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "astrologer/appoint.do";
    }

    @Override
    protected String getJson() {
        GetServiceInBean bean = new GetServiceInBean();
        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        // GetServiceBody is an inner class, so it is created through the bean instance.
        bean.body = bean.new GetServiceBody();
        bean.body.aid = aid;
        bean.body.sid = sid;
        bean.body.username = username;
        bean.body.birth = birth;
        bean.body.born_address = born_address;
        bean.body.address = address;
        bean.body.tel = phone;
        // question is always sent as an empty string.
        bean.body.question = "";

        String json = new Gson().toJson(bean);

        return json;

    }

}
