/*
 * Uploads a crash report through BasePostProtocol, which parses the reply into CrashLogBean. The
 * report holds the crash and log strings given to the constructor, the device's OS release and a
 * stored device name.
 */
package com.prisano.lxm.protocol;

import android.os.Build;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.CrashLogBean;
import com.prisano.lxm.bean.CrashLogPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class CrashLogProtocol extends BasePostProtocol<CrashLogBean> {
    private String crash;
    private String log;

    public CrashLogProtocol(String crash, String log) {
        this.crash = crash;
        this.log = log;
    }

    @Override
    protected String getCacheName() {
        // One cache name serves every instance, whatever the crash or log content.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // 86400000 is 24 × 60 × 60 × 1000; BasePostProtocol decides how the value is used.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "crash/addCrashLog.do";
    }

    @Override
    protected String getJson() {
        CrashLogPostBean crashLogPostBean = new CrashLogPostBean();
        // These calls pass a third argument, which the two-argument calls in the other protocols
        // here do not. It is the key name itself for uid and loginkey, and android for phone_type.
        crashLogPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid", "uid");
        crashLogPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey", "loginkey");
        crashLogPostBean.app = "android";
        crashLogPostBean.seq = "";
        crashLogPostBean.ts = String.valueOf(System.currentTimeMillis());
        crashLogPostBean.ver = UIUtils.getVersionName();
        crashLogPostBean.body = crashLogPostBean.new CrashLogPostBody();
        // Build.VERSION.RELEASE is the user-visible Android version string of the device.
        crashLogPostBean.body.sysVer = Build.VERSION.RELEASE;
        crashLogPostBean.body.device = PreferenceUtils.getString(UIUtils.getContext(),
                "phone_type", "android");
        crashLogPostBean.body.crash = crash;
        crashLogPostBean.body.log = log;
        return new Gson().toJson(crashLogPostBean);
    }
}
