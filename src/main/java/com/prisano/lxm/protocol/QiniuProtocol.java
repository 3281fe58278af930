/*
 * Fetches an upload token by GET from a second server, passing the caller's key, type and status
 * through unchanged together with the stored uid and loginkey.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 七牛云上传Token（GET 版，回复 code "1" 与 data，QiniuPostProtocol 为 POST 版）
 */
public class QiniuProtocol extends BaseProtocol<QiNiuBean> {
    private String key, type, status;

    public QiniuProtocol(String key, String type, String status) {
        this.key = key;
        this.type = type;
        this.status = status;
    }

    @Override
    protected String getServerUrl() {
        return "https://app.stargazer.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String, String> map = new HashMap<>();
        // The operation name goes under "a" here, where CouponListProtocol uses "op".
        map.put("a", "getUpTokenWithKeyAndType");
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
        // Null key, type or status go into the map as null values, since HashMap accepts them.
        map.put("key", key);
        map.put("type", type);
        map.put("status", status);
        map.put("app", "android");
        map.put("seq", "");
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("ver", UIUtils.getVersionName());
        return map;
    }

    @Override
    protected String getInterfacePath() {
        return "qiniu";
    }
}
