/*
 * Sends a delete request for one activity post, identified by acid and aid, through
 * BasePostProtocol, which parses the reply into DeleteBean. Both ids appear in the cache name and
 * in the request body.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.DeleteActivityPostBean;
import com.prisano.lxm.bean.DeleteBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class DeleteActivityPostProtocol extends BasePostProtocol<DeleteBean> {

    /**
     * These fields are public and not final, so they can change after construction. getCacheName
     * and getJson read them each time they are called.
     */
    public String acid;
    public String aid;

    public DeleteActivityPostProtocol(String acid, String aid) {
        this.acid = acid;
        this.aid = aid;
    }

    @Override
    protected String getCacheName() {
        // The underscore keeps the two ids apart. acid 1 with aid 23 gives a name ending in
        // do1_23, which differs from acid 12 with aid 3.
        return getServerUrl() + getInterfacePath() + acid + "_" + aid;
    }

    @Override
    protected Long initDelayedTime() {
        // Returns 0, while the essay and topic delete protocols return 86400000.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "activityPost/deleteActivityPost.do";
    }

    @Override
    protected String getJson() {
        DeleteActivityPostBean deleteActivityPostBean = new DeleteActivityPostBean();
        deleteActivityPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        deleteActivityPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        deleteActivityPostBean.app = "android";
        deleteActivityPostBean.seq = "";
        deleteActivityPostBean.ts = String.valueOf(System.currentTimeMillis());
        deleteActivityPostBean.ver = UIUtils.getVersionName();
        deleteActivityPostBean.body = deleteActivityPostBean.new DeleteActivityPostBody();
        deleteActivityPostBean.body.acid = acid;
        deleteActivityPostBean.body.aid = aid;
        return new Gson().toJson(deleteActivityPostBean);
    }
}
