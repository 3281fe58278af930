/*
 * Queries the list of person records over POST, reusing the VotePostServerBean envelope. Of the
 * two constructors, the one without an argument leaves wuid null, and the other carries wuid into
 * the body. getJson fills in the saved uid and login key, the timestamp and the version, and sets
 * body.wuid from the field. Gson drops wuid from the JSON when it is null. The cache key appends
 * wuid, or nothing when there is none.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.bean.VotePostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class MyselfRelationPostProtocol extends BasePostProtocol<UserRelationBean>{
    private String wuid;

    // 不带 wuid：查询自己的档案列表（var.rsList）
    public MyselfRelationPostProtocol() {
    }

    public MyselfRelationPostProtocol(String wuid) {
        this.wuid = wuid;

    }

    @Override
    protected String getCacheName() {
        // The null check keeps the key from ending in the text null. With no wuid the key is URL
        // plus path; with wuid "42" it is the same followed by 42.
        return  getServerUrl()+getInterfacePath()+(wuid == null ? "" : wuid);
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starchart.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "wenwen/queryOurLucks.do";
    }

    @Override
    protected String getJson() {
        VotePostServerBean postServerBean = new VotePostServerBean();
        postServerBean.app = "android";
        postServerBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postServerBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postServerBean.ts = String.valueOf(System.currentTimeMillis());
        postServerBean.ver = UIUtils.getVersionName();
        postServerBean.seq = "";
        postServerBean.body = postServerBean.new Body();
        // Copied even when null; Gson's default then leaves wuid out of the body.
        postServerBean.body.wuid = wuid;
        return new Gson().toJson(postServerBean);

    }
}
