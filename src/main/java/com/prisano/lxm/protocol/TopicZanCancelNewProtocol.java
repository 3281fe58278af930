/*
 * Posts a JSON body rather than query parameters. getJson fills a TopicCancelZanBean with the
 * stored uid, loginkey, fixed app and seq, a fresh timestamp and the version, then nests the
 * thread id in its body. Gson serializes it. The response type is AddBean, not the request bean.
 * The cache name is the server root plus path, so every instance shares one name whatever its
 * ttid. initDelayedTime returns 0.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.TopicCancelZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class TopicZanCancelNewProtocol extends BasePostProtocol<AddBean> {

    private final String ttid;

    public TopicZanCancelNewProtocol(String ttid){
        this.ttid=ttid;
    }
    @Override
    protected String getCacheName() {
        // Contains no ttid, so all instances produce the same name.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // Zero here, unlike the 86,400,000 of VoteAdvertiseProtocol and VoteDetailProtocol.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "topicPost/cancelLike.do";
    }

    @Override
    protected String getJson() {
        TopicCancelZanBean topicCancelZanBean=new TopicCancelZanBean();

        // These calls pass a third argument, "", which the other protocols' two-argument calls do
        // not.
        topicCancelZanBean.uid=PreferenceUtils.getString(UIUtils.getContext(),"uid","");

        // The loginkey preference goes into the JSON field tk, not a field named loginkey.
        topicCancelZanBean.tk=PreferenceUtils.getString(UIUtils.getContext(),"loginkey","");

        topicCancelZanBean.app="android";

        topicCancelZanBean.seq="";

        topicCancelZanBean.ts= System.currentTimeMillis()+"";

        topicCancelZanBean.ver= UIUtils.getVersionName();

        // CommendBody is an inner class, so it can only be created through an existing
        // TopicCancelZanBean instance, hence the topicCancelZanBean.new form.
        topicCancelZanBean.body=topicCancelZanBean.new CommendBody();

        topicCancelZanBean.body.ttid=ttid;

        return new Gson().toJson(topicCancelZanBean);
    }
}
