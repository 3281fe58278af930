/*
 * Requests an upload token for a given key, type and status: getJson fills the shared envelope
 * from preferences and the app version, copies the three values into the body and serializes the
 * bean with Gson. Its server address uses https. The base class also gets a cache name built from
 * all three values and a zero delay.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.bean.QiniuPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * Description :七牛云上传Token
 */
public class QiniuPostProtocol extends BasePostProtocol<QiNiuBean> {
    private String key, type, status;

    public QiniuPostProtocol(String key, String type, String status) {
        this.key = key;
        this.type = type;
        this.status = status;
    }

    @Override
    protected String getCacheName() {
        // Values are joined without separators, e.g. key a, type 1 and status 0 give the endpoint
        // text plus a10; a null value appends null.
        return getServerUrl() + getInterfacePath() + key + type + status;
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "https://app.stargazer.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "qiniu/getUpTokenWithKeyAndType1.do";
    }

    @Override
    protected String getJson() {
        QiniuPostBean qiniuPostBean = new QiniuPostBean();
        qiniuPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        qiniuPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        qiniuPostBean.ts = String.valueOf(System.currentTimeMillis());
        qiniuPostBean.app = "android";
        qiniuPostBean.ver = UIUtils.getVersionName();
        qiniuPostBean.seq = "";
        qiniuPostBean.body = qiniuPostBean.new QiniuPostBody();
        qiniuPostBean.body.key = key;
        qiniuPostBean.body.type = type;
        qiniuPostBean.body.status = status;
        return new Gson().toJson(qiniuPostBean);
    }
}
