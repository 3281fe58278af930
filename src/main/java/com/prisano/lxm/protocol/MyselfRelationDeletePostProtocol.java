/*
 * Removes one stored person record, chosen by wurid, through a POST request. getJson reuses the
 * MyselfRelationInfoPostServerBean envelope that the info query also uses. It fills in the saved
 * uid and login key, the timestamp and the version, and puts wurid in the body before Gson
 * serializes it. The cache name appends wurid, so each record has its own key, and the delay value
 * is zero.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.DeleteBean;
import com.prisano.lxm.bean.MyselfRelationInfoPostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class MyselfRelationDeletePostProtocol extends BasePostProtocol<DeleteBean> {
    private String wurid;

    public MyselfRelationDeletePostProtocol(String wurid) {
        this.wurid = wurid;
    }

    @Override
    protected String getCacheName() {
        // A null wurid is appended as the text null.
        return getServerUrl()+getInterfacePath()+wurid;
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starchart.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "wenwen/removeLuckUser.do";
    }

    @Override
    protected String getJson() {
        MyselfRelationInfoPostServerBean postBean = new MyselfRelationInfoPostServerBean();
        postBean.app = "android";
        postBean.seq = "";
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.ver = UIUtils.getVersionName();
        // The body is an inner class of the envelope and must be created before wurid can be set
        // on it.
        postBean.body = postBean.new MyselfRelationInfoPostBody();
        postBean.body.wurid = wurid;
        return new Gson().toJson(postBean);

    }
}
