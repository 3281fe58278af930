/*
 * Posts an update to a consultation record at consult/updateConsult.do. Eight values from the
 * constructor go into the body. The envelope takes uid and loginkey from preferences, the platform
 * name, an empty seq, the time of the call and the version. The fields are public, so a caller can
 * change them after construction and getJson will send the new values.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UpdateConsultBean;
import com.prisano.lxm.bean.UpdateConsultPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class UpdateConsultProtocol extends BasePostProtocol<UpdateConsultBean> {
    public String poid;
    public String sid;
    public String cid;
    public String request_type;
    public String rcrid;
    public String service_start_time;
    public String service_endtime;
    public String service_status;
    public String evaluation_status;

    /**
     * Times and statuses arrive as strings and are passed through unchanged, so their format is
     * whatever the caller supplies.
     */
    public UpdateConsultProtocol(String sid, String cid, String request_type, String rcrid, String service_start_time, String service_endtime, String service_status, String evaluation_status) {
        this.sid = sid;
        this.cid = cid;
        this.request_type = request_type;
        this.rcrid = rcrid;
        this.service_start_time = service_start_time;
        this.service_endtime = service_endtime;
        this.service_status = service_status;
        this.evaluation_status = evaluation_status;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return   24 * 60 * 60 * 1000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "consult/updateConsult.do";
    }

    @Override
    protected String getJson() {
        UpdateConsultPostBean bean=new UpdateConsultPostBean();
        bean.uid= PreferenceUtils.getString(UIUtils.getContext(),"uid");
        bean.tk=PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        bean.app="android";
        bean.seq="";
        bean.ts=String.valueOf(System.currentTimeMillis());
        bean.ver= UIUtils.getVersionName();
        // Each of the eight body fields takes the protocol field of the same name. Under Gson's
        // defaults a null one is left out of the JSON.
        bean.body=bean.new QueryConsultPostBody();
        bean.body.sid=sid;
        bean.body.cid=cid;
        bean.body.request_type=request_type;
        bean.body.rcrid=rcrid;
        bean.body.service_start_time=service_start_time;
        bean.body.service_endtime=service_endtime;
        bean.body.service_status=service_status;
        bean.body.evaluation_status=evaluation_status;

        return new Gson().toJson(bean);
    }
}
