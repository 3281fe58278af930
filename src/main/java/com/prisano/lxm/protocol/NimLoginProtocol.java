/*
 * Does two separate jobs: an instance posts an envelope with an empty body to obtain
 * instant-messaging account credentials, typed as NimLoginBean, while the static nimLogin logs the
 * SDK in with whatever accid and token were last stored in preferences.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.NimLoginBean;
import com.prisano.lxm.bean.NimLoginInfo;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 获取网易云信账号（accid、token）
 */
public class NimLoginProtocol extends BasePostProtocol<NimLoginBean> {

    /**
     * 用保存的 accid、token 重新登录云信
     */
    public static void nimLogin() {
        LoginInfo info = new LoginInfo(PreferenceUtils.getString(UIUtils.getContext(), "accid"),
                PreferenceUtils.getString(UIUtils.getContext(), "token"));
        // The future returned by login is not kept, so success or failure isn't observed here.
        NIMClient.getService(AuthService.class).login(info);
    }

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "live/nimLogin.do";
    }

    @Override
    protected String getJson() {
        NimLoginInfo bean = new NimLoginInfo();
        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        // No body fields are set; the only data sent is the envelope's tk, uid and client fields.
        bean.body = bean.new LoginPostBody();
        return new Gson().toJson(bean);
    }
}
