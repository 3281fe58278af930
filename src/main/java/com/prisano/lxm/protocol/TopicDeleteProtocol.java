/*
 * Builds the parameters for a "delete" request on topic/thread for the thread id passed to the
 * constructor. The map carries the stored uid and loginkey, fixed app and seq values, a fresh
 * timestamp and the app version. TopicDetailProtocol and TopicLikeUserListProtocol send the same
 * set of keys to the same path, so the "a" value is what sets this request apart.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.TopicDeteleBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class TopicDeleteProtocol extends BaseProtocol<TopicDeteleBean> {

    private String ttid;

    public TopicDeleteProtocol(String ttid) {
        this.ttid = ttid;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String,String>parameters=new HashMap<String, String>();

        // "delete" is the only value in this map that differs from the map TopicDetailProtocol
        // builds for the same ttid.
        parameters.put("a", "delete");

        parameters.put("ttid",ttid);

        parameters.put("uid", PreferenceUtils.getString(UIUtils.getContext(),"uid"));

        parameters.put("loginkey",PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));

        parameters.put("app", "android");

        parameters.put("seq", "");

        // Timestamp taken when the map is built, not when the protocol object is created.
        parameters.put("ts", System.currentTimeMillis() + "");

        parameters.put("ver", UIUtils.getVersionName());

        return parameters;
    }

    @Override
    protected String getInterfacePath() {
        return "topic/thread";
    }
}
