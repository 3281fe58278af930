/*
 * Sends a message delete request as a flat parameter map instead of a JSON body. getParameters
 * holds the action name delete, the saved uid and login key, and the mid passed in. It also
 * carries the same app, seq, timestamp and version fields that the JSON protocols send, and the
 * request targets the user/message path on the fixed server.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.MsgDeleteBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class MsgDeleteProtocol extends BaseProtocol<MsgDeleteBean> {
    private String mid;

    public MsgDeleteProtocol(String mid) {
        this.mid = mid;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starchart.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("a", "delete");

        map.put("uid",PreferenceUtils.getString(UIUtils.getContext(),"uid"));
        map.put("loginkey",PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));
        map.put("mid", mid);

        map.put("app", "android");
        map.put("seq", "");
        // The timestamp is read on each call, so two calls give different maps.
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("ver", UIUtils.getVersionName());
        return map;
    }

    @Override
    protected String getInterfacePath() {
        return "user/message";
    }

    @Override
    public MsgDeleteBean loadData() throws Exception {
        // Delegates straight to the inherited loadData and adds no behaviour of its own.
        return super.loadData();
    }
}
