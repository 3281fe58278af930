/*
 * Loads a user's personal-centre list. The fuid, which may be the signed-in user's own id or
 * another user's, is sent with action user to user/homepage along with the stored uid and
 * loginkey, and the reply parses as CustomerHomeBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.CustomerHomeBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心 列表
 */

public class CustomerHomeProtocol extends BaseProtocol<CustomerHomeBean> {

    private String fuid;

    public CustomerHomeProtocol(String fuid) {
        this.fuid=fuid;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {

        Map<String,String> map=new HashMap<>();
        map.put("a","user");
        map.put("uid",PreferenceUtils.getString(UIUtils.getContext(),"uid"));
        map.put("loginkey",PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));
        map.put("fuid",fuid);//自己或别人的的id
        // The window is fixed at start 0 and num 200, so one request covers at most the first 200
        // entries, and nothing here pages further.
        map.put("start","0");
        map.put("num","200");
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
