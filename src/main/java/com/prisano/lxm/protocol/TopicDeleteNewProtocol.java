/*
 * Deletes a post. The constructor's ttid goes into the body of a TopicDeleteBean along with the
 * stored login values, Gson serializes it, and the reply is typed as TopicDeteleBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.TopicDeleteBean;
import com.prisano.lxm.bean.TopicDeteleBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/* 广场删除内容协议
* */
public class TopicDeleteNewProtocol extends BasePostProtocol<TopicDeteleBean> {


    /**
     * 动态Id
     */
    private String ttid;


    public TopicDeleteNewProtocol(String ttid) {
        this.ttid = ttid;
    }

    @Override
    protected String getCacheName() {
        // Gives one name per post, e.g. ttid "42" gives a name ending "delete.do42".
        return getServerUrl() + getInterfacePath() + ttid;
    }

    @Override
    protected Long initDelayedTime() {
        // Zero, unlike the list protocols here that return 86,400,000.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "topic/thread/delete.do";
    }


    @Override
    protected String getJson() {
        TopicDeleteBean bean = new TopicDeleteBean();

        bean.app = "android";
        bean.seq = "";
        // Read when getJson runs, so a login key changed after construction is the one sent.
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        //body
        bean.body = bean.new TopicDeleteBody();
        bean.body.ttid = this.ttid;

        Gson gson = new Gson();
        String postBean = gson.toJson(bean);

        return postBean;
    }
}
