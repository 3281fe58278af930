/*
 * Fetches the details of one person record, chosen by wurid, with a POST request. getJson fills
 * the shared MyselfRelationInfoPostServerBean envelope with the timestamp, the saved login key and
 * uid, and the version. It places wurid in the body before Gson serializes it. The cache name ends
 * in wurid, so each record is kept under its own key, with a one-day delay value.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.MyselfRelationInfoBean;
import com.prisano.lxm.bean.MyselfRelationInfoPostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class MyselfRelationInfoPostProtocol extends BasePostProtocol<MyselfRelationInfoBean> {
    private String wurid;

    public MyselfRelationInfoPostProtocol(String wurid) {
        this.wurid = wurid;
    }

    @Override
    protected String getCacheName() {
        // Example: wurid "7" gives the URL plus path followed by 7. A null wurid adds the text
        // null.
        return getServerUrl()+getInterfacePath()+wurid;
    }

    @Override
    protected Long initDelayedTime() {
        // 86400000 ms equals 24 hours.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starchart.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "wenwen/queryWenWenUser.do";
    }

    @Override
    protected String getJson() {
        MyselfRelationInfoPostServerBean postBean = new MyselfRelationInfoPostServerBean();
        postBean.app = "android";
        postBean.seq = "";
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postBean.ver = UIUtils.getVersionName();
        postBean.body = postBean.new MyselfRelationInfoPostBody();
        postBean.body.wurid = wurid;
        return new Gson().toJson(postBean);
    }
}
