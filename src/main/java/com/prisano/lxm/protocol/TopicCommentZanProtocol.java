/*
 * Adds a like to a comment through a caller-chosen path. The path, parameter name and id given to
 * the constructor produce a map with action "addLike", the id under pidKey, and the stored uid and
 * login key, which BaseProtocol then uses.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广场评论点赞老接口协议
 */

public class TopicCommentZanProtocol extends BaseProtocol<ZanBean> {

    /**
     * 接口路径
     */
    private String path;


    /**
     * 评论动态所对应的tid或ptid或等
     */
    private String tpid;

    /**
     * tpid对应的参数名
     */
    private String pidKey;

    public TopicCommentZanProtocol(String path, String pidKey, String tpid) {
        this.tpid = tpid;
        this.path = path;
        this.pidKey = pidKey;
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
        Map<String, String> map = new HashMap<>();
        map.put("a", "addLike");
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
        // Put after uid and loginkey but before app, seq, ts and ver, so a pidKey equal to one of
        // those either overrides it or is overridden.
        map.put(pidKey, tpid);
        map.put("app", "android");
        map.put("seq", "");
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("ver", UIUtils.getVersionName());
        return map;
    }

    @Override
    protected String getInterfacePath() {
        // Returns the constructor's path unchanged, so the caller alone decides which endpoint is
        // hit.
        return this.path;
    }

}
