/*
 * Loads the comments of one topic. The tpid from the constructor is sent with action listWithTpid
 * to the topic/post path, alongside the uid and loginkey read from preferences and the client
 * fields app, seq, ts and ver, and the reply parses as CommentListBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.CommentListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 话题的评论协议
 */
public class CommentListProtocol extends BaseProtocol<CommentListBean> {


    /**
     * Identifies the topic; it is stored once and sent unchanged as tpid, with no null check.
     */
    private String tpid;
    public CommentListProtocol(String tpid) {

        this.tpid=tpid;

    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String,String> map=new HashMap<>();
        map.put("a","listWithTpid");
        map.put("uid",PreferenceUtils.getString(UIUtils.getContext(),"uid"));
        map.put("loginkey",PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));
        map.put("tpid",tpid);
        map.put("app", "android");
        map.put("seq", "");
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("ver", UIUtils.getVersionName());
        return map;
    }

    @Override
    protected String getInterfacePath() {
        return "topic/post";
    }

}
