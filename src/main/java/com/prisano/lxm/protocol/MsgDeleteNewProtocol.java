/*
 * Builds a POST request that deletes one message, identified by the mid given to the constructor.
 * getJson fills a MsgDeleteInBean envelope with the login key and uid saved in preferences, a
 * millisecond timestamp, the app version, an empty seq and the platform name. It nests the mid in
 * the body and serializes the whole object with Gson. The server URL and interface path come from
 * two fixed-string overrides.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.MsgDeleteBean;
import com.prisano.lxm.bean.MsgDeleteInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class MsgDeleteNewProtocol extends BasePostProtocol<MsgDeleteBean> {
    private String mid;

    public MsgDeleteNewProtocol(String mid) {

        this.mid = mid;
    }

    @Override
    protected String getCacheName() {
        // The key contains no mid, so every instance yields the same cache name whatever message
        // it deletes.
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // 86400000 is 24 × 60 × 60 × 1000, one day counted in milliseconds.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starchart.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/message/delete.do";
    }

    @Override
    protected String getJson() {
        MsgDeleteInBean msgDeleteInBean = new MsgDeleteInBean();
        msgDeleteInBean.app = "android";
        msgDeleteInBean.seq = "";
        msgDeleteInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        msgDeleteInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        msgDeleteInBean.ts = String.valueOf(System.currentTimeMillis());
        msgDeleteInBean.ver = UIUtils.getVersionName();
        // MsgDeleteBody is an inner class, so it is created through the outer instance, and it
        // must exist before mid can be set on it.
        msgDeleteInBean.body = msgDeleteInBean.new MsgDeleteBody();
        msgDeleteInBean.body.mid = mid;
        return new Gson().toJson(msgDeleteInBean);
    }
}
