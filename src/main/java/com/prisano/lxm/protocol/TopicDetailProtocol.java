/*
 * Builds the parameters for a "detail" request on topic/thread for the thread id given to the
 * constructor. The request is signed with the stored uid and loginkey, and a new map with a fresh
 * ts is built on every call. TopicDetailBean is the typed result. The keys match those of
 * TopicDeleteProtocol and TopicLikeUserListProtocol, which use the same path, so only the "a"
 * value differs.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.TopicDetailBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class TopicDetailProtocol extends BaseProtocol<TopicDetailBean> {

    private String ttid;

    public TopicDetailProtocol(String ttid) {
        this.ttid = ttid;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {

        Map<String,String> prameters=new HashMap<String, String>();

        // "detail" is also the action in SingleChatProtocol, but there it goes to user/message
        // with a fuid instead of a ttid.
        prameters.put("a","detail");

        prameters.put("ttid",ttid);

        prameters.put("uid", PreferenceUtils.getString(UIUtils.getContext(),"uid"));

        prameters.put("loginkey",PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));

        prameters.put("app", "android");

        prameters.put("seq", "");

        // ts is recomputed on each call, so rebuilding the map for a retry gives a new value.
        prameters.put("ts", System.currentTimeMillis() + "");

        prameters.put("ver", UIUtils.getVersionName());

        return prameters;

    }

    @Override
    protected String getInterfacePath() {
        return "topic/thread";
    }
}
