/*
 * Fetches the current user's grade by posting an envelope-only JSON request to
 * user/homepage/getUserGrade.do. No body fields are set here. Without constructor arguments,
 * getCacheName gives the same name for every instance.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UserGradeBean;
import com.prisano.lxm.bean.UserGradeInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class UserGradeNewProtocol extends BasePostProtocol<UserGradeBean> {
    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // 86,400,000 ms, which is one day. The lowercase l suffix still makes the product a long.
        return  24 * 60 * 60 * 1000l;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/homepage/getUserGrade.do";
    }
    @Override
    protected String getJson() {
        UserGradeInBean bean=new UserGradeInBean();
        bean.app="android";
        bean.seq="";
        bean.tk= PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        bean.uid=PreferenceUtils.getString(UIUtils.getContext(),"uid");
        bean.ts=String.valueOf(System.currentTimeMillis());
        bean.ver= UIUtils.getVersionName();
        // An empty body object is still attached, so the JSON carries a body member.
        bean.body=bean.new UserGradeBody();
        return new Gson().toJson(bean);
    }
}
