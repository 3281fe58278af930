/*
 * Sends a delete request for one essay post, identified by eid and ecid, through BasePostProtocol,
 * which parses the reply into DeleteBean. Both ids feed the cache name and the request body.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.DeleteBean;
import com.prisano.lxm.bean.DeleteEssayPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class DeleteEssayPostProtocol extends BasePostProtocol<DeleteBean> {

    /**
     * These fields are public and mutable, and both methods below read their current values.
     */
    public String eid;
    public String ecid;

    public DeleteEssayPostProtocol(String eid, String ecid) {
        this.eid = eid;
        this.ecid = ecid;
    }

    @Override
    protected String getCacheName() {
        // eid and ecid are joined with no separator, so eid 5 with ecid 7 gives a name ending in
        // deleteEssayPost.do57.
        return getServerUrl() + getInterfacePath() + eid + ecid;
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "essayPost/deleteEssayPost.do";
    }

    @Override
    protected String getJson() {
        DeleteEssayPostBean bean = new DeleteEssayPostBean();
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.app = "android";
        bean.seq = "";
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        // The body type is DeleteTopicPostBody nested in DeleteEssayPostBean. As an inner class,
        // it must be created through bean.
        bean.body = bean.new DeleteTopicPostBody();
        bean.body.eid = eid;
        bean.body.ecid = ecid;
        return new Gson().toJson(bean);
    }
}
