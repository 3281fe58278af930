/*
 * Requests basic info for the uid passed to the constructor. That uid goes into the cache name and
 * the body, while the envelope uid is always the stored one. The two can therefore differ when
 * another user's info is queried.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.BasicInfoBean;
import com.prisano.lxm.bean.UserInfoInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class QueryUserInfoProtocol extends BasePostProtocol<BasicInfoBean> {

    private String uid;

    public QueryUserInfoProtocol(String uid) {
        this.uid = uid;
        
    }

    @Override
    protected String getCacheName() {
        // For example, uid "42" gives ".../user/queryUserBaseInfo.do42", so each queried user has
        // a separate cache name.
        return getServerUrl() + getInterfacePath() + uid;
    }

    @Override
    protected Long initDelayedTime() {
        // Returns zero as a Long, where the sibling protocols return 86,400,000.
        return 0l;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/queryUserBaseInfo.do";
    }

    @Override
    protected String getJson() {
        UserInfoInBean postBean = new UserInfoInBean();
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.app = "android";
        postBean.seq = "";
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.ver = UIUtils.getVersionName();
        postBean.body = postBean.new UserInfoBody();
        // The body uid is the user being looked up, not the caller taken from preferences.
        postBean.body.uid = uid;
        return new Gson().toJson(postBean);
    }

}
