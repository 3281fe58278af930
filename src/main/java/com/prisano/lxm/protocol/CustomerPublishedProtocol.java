/*
 * Loads the threads a given user has published. It sends action threadListWithFuid, with the
 * constructor's fuid and the stored uid and loginkey, to the same user/homepage path as the
 * personal-centre list, and the reply parses as CustomerPublishedBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.CustomerPublishedBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心页面 我发布的
 */
public class CustomerPublishedProtocol extends BaseProtocol<CustomerPublishedBean> {

    private String fuid;

    public CustomerPublishedProtocol(String fuid) {
        this.fuid=fuid;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {

        Map<String, String> map = new HashMap<>();
        map.put("a", "threadListWithFuid");
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        map.put("loginkey",  PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));
        map.put("fuid", fuid);
        // This is the same fixed window as the personal-centre request: offset 0 and at most 200
        // items, with no paging arguments taken from callers.
        map.put("start", "0");
        map.put("num", "200");


        map.put("app", "android");
        map.put("seq", "");
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("ver", UIUtils.getVersionName());
        return map;
    }

    @Override
    protected String getInterfacePath() {
        return "user/homepage";
    }
}
