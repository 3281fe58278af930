/*
 * Supplies a parameter map to BaseProtocol instead of a JSON body, asking the topic/thread path
 * for the action addLike on the topic ttid. The map is rebuilt on every getParameters call, so ts
 * holds the time of that call.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class TopicZanProtocol extends BaseProtocol<ZanBean> {

    private String ttid;

    public TopicZanProtocol(String ttid) {
        this.ttid=ttid;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String,String> params=new HashMap<>();
        params.put("a","addLike");
        // Unlike the JSON protocols, uid and loginkey go out under their preference names, and no
        // default argument is given.
        params.put("uid", PreferenceUtils.getString(UIUtils.getContext(),"uid"));
        params.put("loginkey",PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));
        params.put("ttid",ttid);
        params.put("app","android");
        params.put("seq", "");
        params.put("ts",String.valueOf(System.currentTimeMillis()));
        params.put("ver", UIUtils.getVersionName());
        return params;
    }

    @Override
    protected String getInterfacePath() {
        return "topic/thread";
    }

}
