/*
 * Sends a comment id to the add-or-cancel like endpoint. The constructor takes the id, and getJson
 * places it in the body of a TopicInNewBean with the stored uid and login key before Gson produces
 * the string.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.TopicInNewBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 广场评论点赞新接口协议
 */

public class TopicCommentZanNewPtotocol extends BasePostProtocol<ZanBean> {


    /**
     * 动态ID
     */
    private String tpid;

    public TopicCommentZanNewPtotocol(String tpid) {
        this.tpid = tpid;
    }

    @Override
    protected String getCacheName() {
        // The id is appended directly, so each id gets its own name; a null id yields a name
        // ending in "null".
        return getServerUrl() + getInterfacePath() + tpid;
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
        return "topic/thread/addLikeAndCancelComm.do";
    }


    @Override
    protected String getJson() {
        TopicInNewBean bean = new TopicInNewBean();

        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        //body
        bean.body = bean.new TopicInBody();
        bean.body.tpid = this.tpid;

        Gson gson = new Gson();
        String postBean = gson.toJson(bean);

        return postBean;
    }
}
