/*
 * Fetches the details of one post. The ttid given to the constructor goes into the body with a
 * fixed start and page size, next to the stored login values, and Gson produces the JSON.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.TopicDetailBean;
import com.prisano.lxm.bean.TopicInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 广场详情列表新接口协议
 */

public class TopicDetailNewProtocol extends BasePostProtocol<TopicDetailBean> {


    /**
     * 动态ID
     */
    private String ttid;

    public TopicDetailNewProtocol(String ttid) {
        this.ttid = ttid;
    }

    @Override
    protected String getCacheName() {
        // Keyed by ttid only; start and num are constant, so they add nothing to the name.
        return getServerUrl() + getInterfacePath() + ttid;
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "topic/thread/detail.do";
    }


    @Override
    protected String getJson() {
        TopicInBean bean = new TopicInBean();

        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        //body
        bean.body = bean.new TopicInBody();
        bean.body.ttid = this.ttid;
        bean.body.start = "0";
        // Integer.MAX_VALUE makes "2147483647", so with start "0" one request asks for every entry
        // from the first.
        bean.body.num = "" + Integer.MAX_VALUE;

        Gson gson = new Gson();
        String postBean = gson.toJson(bean);

        return postBean;
    }

}
