/*
 * Describes the activation request. The server URL and path are fixed here, and the parameter map
 * is built at request time from the constructor's profile values plus the stored login identity.
 * The result is typed as ActiveBean and comes from the base class's loadData.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ActiveBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：激活接口协议
 */
public class ActiveProtocol extends BaseProtocol<ActiveBean> {
    private String username;
    private String birth;
    private String sex;
    private String avatar;

    /**
     * The argument order is username, sex, birth, avatar, which differs from the field order, so
     * callers must pass sex before birth.
     */
    public ActiveProtocol(String username, String sex, String birth, String avatar) {
        this.username = username;
        this.sex = sex;
        this.birth = birth;
        this.avatar = avatar;
    }

    @Override
    protected String getServerUrl() {
        return "https://app.api-server.example/";

    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String,String> map = new HashMap<>();
        map.put("a","activation");
        // uid and loginkey are read from preferences each time the map is built, so they reflect
        // the login state at request time rather than at construction.
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(),"uid"));
        map.put("loginkey",PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
        map.put("username",username);
        map.put("sex",sex);
        map.put("birth",birth);
        map.put("avatar",avatar);
        map.put("app","android");
        map.put("seq","");
        map.put("ts",String.valueOf(System.currentTimeMillis()));
        map.put("ver", UIUtils.getVersionName());
        return map;
    }

    @Override
    protected String getInterfacePath() {
        return "user/register";
    }

    @Override
    public ActiveBean loadData() throws Exception {
        return super.loadData();
    }
}
