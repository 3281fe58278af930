/*
 * Builds the POST for live/showAppointment.do, carrying a csid and a type from the constructor in
 * the inner ShowAppointmentPostBody. The envelope comes from preferences, the clock and the
 * version name. The cache name is the bare endpoint address, without csid or type.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ShowAppointmentBean;
import com.prisano.lxm.bean.ShowAppointmentPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class ShowAppointmentProtocol extends BasePostProtocol<ShowAppointmentBean> {
    private String csid;
    private String type;

    /**
     * Both arguments are strings and are sent unchanged; no check is made on type's value here.
     */
    public ShowAppointmentProtocol(String csid, String type) {
        this.csid = csid;
        this.type = type;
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
        return "live/showAppointment.do";
    }

    @Override
    protected String getJson() {
        ShowAppointmentPostBean postBean = new ShowAppointmentPostBean();
        // The envelope fields are set in a different order than in the sibling classes, but Gson
        // serializes by field, so the assignment order does not change the JSON.
        postBean.ver = UIUtils.getVersionName();
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.seq = "";
        postBean.app = "android";
        postBean.body = postBean.new ShowAppointmentPostBody();
        postBean.body.csid = csid;
        postBean.body.type = type;
        // The response type is ShowAppointmentBean, while the serialized bean is
        // ShowAppointmentPostBean.
        return new Gson().toJson(postBean);
    }

}
