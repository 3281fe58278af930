/*
 * Builds the guest-login POST request, sent over HTTPS. getJson fills a LoginGuestInBean with the
 * stored login key and user id, the time and the version, and puts a device identifier read
 * through the context's content resolver into the body. It returns the Gson JSON and logs only a
 * fixed message.
 */
package com.prisano.lxm.protocol;

import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GuestBean;
import com.prisano.lxm.bean.LoginGuestInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class LoginByGuestProtocol extends BasePostProtocol<GuestBean> {


    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "https://app.starguide.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/guest/login.do";
    }

    @Override
    protected String getJson() {
        LoginGuestInBean bean = new LoginGuestInBean();
        bean.app = "android";
        bean.seq = "";
        // tk and uid come from the same preference keys as in the other requests, so a guest login
        // still sends any stored values.
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new LoginGuestBody();
        // The lookup is keyed by Settings.Secure.ANDROID_ID, and its result is sent as the body's
        // uuid.
        bean.body.uuid = Settings.System.getString(UIUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        Log.d(">>>>>>>>>>>", "LoginByGuestProtocol: request built");
        return json;
    }
}
