/*
 * Builds the parameters for a "delete" request on the topic/post path, keyed by the tpid given to
 * the constructor and signed with the stored uid and loginkey. Each getParameters call builds a
 * new map, so ts reflects the moment of the call. It shares TopicDeteleBean as its result type
 * with TopicDeleteProtocol, which sends the same action to topic/thread with a ttid.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.TopicDeteleBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class TopicCommentDeleteProtocol extends BaseProtocol<TopicDeteleBean> {

    private String tpid;

    public TopicCommentDeleteProtocol(String tpid) {
        this.tpid = tpid;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {

        Map<String,String>parameter=new HashMap<String, String>();

        parameter.put("a","delete");

        // tpid is stored once and copied here unchanged; unlike the other ids in these protocols
        // it goes to topic/post rather than topic/thread.
        parameter.put("tpid",tpid);

        parameter.put("uid", PreferenceUtils.getString(UIUtils.getContext(),"uid"));

        parameter.put("loginkey",PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));

        parameter.put("app", "android");

        parameter.put("seq","");

        parameter.put("ts", System.currentTimeMillis() + "");

        parameter.put("ver", UIUtils.getVersionName());

        return parameter;

    }

    @Override
    protected String getInterfacePath() {
        return "topic/post";
    }
}
