/*
 * Builds the parameter map for removing a like from a post. Unlike the POST protocols, it hands
 * BaseProtocol a Map instead of JSON, holding the post id ttid and the stored uid and login key.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广场动态取消赞协议
 */
public class TopicCancelZanProtocol extends BaseProtocol<ZanBean> {

    /**
     * 广场动态Id
     */
    private String ttid;

    public TopicCancelZanProtocol(String ttid) {
        this.ttid = ttid;
    }

    /**
     * 子类实现，返回服务器地址
     */
    @Override
    protected String getServerUrl() {
        return "http://api.example/";
    }

    /**
     * 子类实现，返回接口名和参数
     */
    @Override
    protected Map<String, String> getParameters() {
        // A HashMap keeps no order, so this code does not fix the order in which the parameters
        // come out.
        Map<String, String> map = new HashMap<>();
        // TopicCommentZanProtocol sends "addLike" under this same key; otherwise the shape of the
        // map matches.
        map.put("a", "cancelLike");
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
        map.put("ttid", ttid);
        map.put("app", "android");
        map.put("seq", "");
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("ver", UIUtils.getVersionName());
        return map;
    }

    @Override
    protected String getInterfacePath() {
        return "topic/thread";
    }

}
