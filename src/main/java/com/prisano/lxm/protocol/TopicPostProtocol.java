/*
 * Loads a page of the post list. The minTime cursor from the constructor goes into the body and
 * onto the cache name, while the header holds the stored login values, and Gson builds the JSON.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.TopicBean;
import com.prisano.lxm.bean.TopicPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 广场列表协议
 */

public class TopicPostProtocol extends BasePostProtocol<TopicBean> {

    /**
     * 最小时间（最后一条数据的时间）
     */
    private String minTime;

    public TopicPostProtocol(String minTime) {
        this.minTime = minTime;
    }

    @Override
    protected String getCacheName() {
        // Each cursor gets its own name; a null minTime appends the text "null", since Java string
        // concatenation writes null that way.
        return getServerUrl() + getInterfacePath() + minTime;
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
        return "topic/getTopicThreads.do";
    }

    @Override
    protected String getJson() {

        TopicPostBean topicPostBean = new TopicPostBean();

        topicPostBean.app = "android";
        topicPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        topicPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        // Epoch milliseconds at the moment getJson runs, not when the protocol was built.
        topicPostBean.ts = String.valueOf(System.currentTimeMillis());
        topicPostBean.seq = "";
        topicPostBean.ver = UIUtils.getVersionName();

        //封装body
        topicPostBean.body = topicPostBean.new TopicPostBody();
        // If minTime is null, Gson's default settings omit this key from the body.
        topicPostBean.body.minTime = this.minTime;

        Gson gson = new Gson();
        String topicJason = gson.toJson(topicPostBean);


        return topicJason;
    }
}
