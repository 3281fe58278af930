/*
 * Sends a delete request for one topic post, identified by tpid and ttid, through
 * BasePostProtocol, which parses the reply into DeleteBean. Both ids feed the cache name and the
 * request body.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.DeleteBean;
import com.prisano.lxm.bean.DeleteTopicPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class DeleteTopicPostProtocol extends BasePostProtocol<DeleteBean> {

    /**
     * These fields are public and not final, and getCacheName and getJson read whatever values
     * they hold at call time.
     */
    public String tpid;
    public String ttid;

    public DeleteTopicPostProtocol(String tpid, String ttid) {
        this.tpid = tpid;
        this.ttid = ttid;
    }

    @Override
    protected String getCacheName() {
        // The underscore separates the ids; tpid 9 with ttid 4 gives a name ending in
        // deleteTopicPost.do9_4.
        return getServerUrl() + getInterfacePath() + tpid + "_" + ttid;
    }

    @Override
    protected Long initDelayedTime() {
        // 86400000 is 24 × 60 × 60 × 1000; BasePostProtocol decides how the value is used.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "topicPost/deleteTopicPost.do";
    }

    @Override
    protected String getJson() {
        DeleteTopicPostBean deleteTopicPostBean = new DeleteTopicPostBean();
        deleteTopicPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        deleteTopicPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        deleteTopicPostBean.app = "android";
        deleteTopicPostBean.seq = "";
        deleteTopicPostBean.ts = String.valueOf(System.currentTimeMillis());
        deleteTopicPostBean.ver = UIUtils.getVersionName();
        // DeleteTopicPostBody is an inner class, so it is created through the outer bean before
        // its two ids are set.
        deleteTopicPostBean.body = deleteTopicPostBean.new DeleteTopicPostBody();
        deleteTopicPostBean.body.tpid = tpid;
        deleteTopicPostBean.body.ttid = ttid;
        return new Gson().toJson(deleteTopicPostBean);
    }
}
