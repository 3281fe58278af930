/*
 * Asks for the logged-in user's unread message count. The body carries no fields, so the request
 * depends only on the uid and login key read from preferences, plus timestamp and version.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GetUnreadMessageBean;
import com.prisano.lxm.bean.GetUnreadMessagePostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 获取信息未读数
 */

public class GetUnreadMessageProtocol extends BasePostProtocol<GetUnreadMessageBean> {

    @Override
    protected String getCacheName() {
        // The name does not include the uid, so it stays the same for whoever is logged in.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // Returns 86400000, the same as the user info and chart lookups.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.backend.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "usermessage/getUnreadMessageCount.do";
    }

    @Override
    protected String getJson() {
        GetUnreadMessagePostBean bean = new GetUnreadMessagePostBean();
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.app = "android";
        bean.seq = "";
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        // The body is empty but still created, as an inner-class instance through the bean.
        bean.body = bean.new GetUnreadMessagePostBody();
        return new Gson().toJson(bean);
    }

}
