/*
 * Requests the user's home page at user/homepage/home.do. It posts the shared envelope of stored
 * uid and loginkey, platform, empty seq, timestamp and version, with an empty body. The result
 * type is UserHomeBean, and one cache name serves every instance because nothing per-instance
 * feeds it.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UserHomeBean;
import com.prisano.lxm.bean.UserHomeInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 用户个人主页--->新接口
 */
public class UserHomeNewPtotocol extends BasePostProtocol<UserHomeBean> {
    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return   24 * 60 * 60 * 1000l;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/homepage/home.do";
    }
    @Override
    protected String getJson() {
        UserHomeInBean bean=new UserHomeInBean();
        bean.app="android";
        bean.seq="";
        bean.tk= PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        bean.uid=PreferenceUtils.getString(UIUtils.getContext(),"uid");
        bean.ts=String.valueOf(System.currentTimeMillis());
        bean.ver= UIUtils.getVersionName();
        // No body fields are set, so the user is named only by uid and tk in the envelope.
        bean.body=bean.new UserHomeBody();
        return new Gson().toJson(bean);
    }
}
