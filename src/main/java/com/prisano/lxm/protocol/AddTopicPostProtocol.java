/*
 * Sends a reply to a topic, putting tpid, ttid, content, the target user and a type in the body.
 * The body sits under the shared header of stored uid, login key, platform, timestamp and version.
 * When the target user is the logged-in user, getJson swaps the id for the literal "me" before
 * Gson serializes the bean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.AddTopicPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AddTopicPostProtocol extends BasePostProtocol<AddBean> {


    /**
     * The fields are public and only set here, so callers can change them after construction.
     * getJson and getCacheName read whatever values are current when they run.
     */
    public AddTopicPostProtocol(String tpid, String ttid, String content, String toUid, String type) {
        this.tpid = tpid;
        this.ttid = ttid;
        this.content = content;
        this.toUid = toUid;
        this.type = type;
    }

    public String tpid;
    public String ttid;
    public String content;
    public String toUid;
    public String type;

    @Override
    protected String getCacheName() {
        // Every argument goes into the key, joined by underscores but with no separator after the
        // interface path. For example, tpid "t1", ttid "p2", toUid "u3", type "1" and content "hi"
        // append "t1_p2_u3_1_hi".
        return getServerUrl() + getInterfacePath() + tpid + "_" + ttid + "_" + toUid + "_" + type + "_" + content;
    }

    @Override
    protected Long initDelayedTime() {
        return 0l;
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    @Override
    protected String getServerUrl() {
        return "http://api.server.example/";
    }

    /**
     * 获取接口
     *
     * @return
     */
    @Override
    protected String getInterfacePath() {
        return "topicPost/addTopicPost.do";
    }

    @Override
    protected String getJson() {
        AddTopicPostBean addTopicPostBean = new AddTopicPostBean();
        addTopicPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        addTopicPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        addTopicPostBean.app = "android";
        addTopicPostBean.seq = "";
        addTopicPostBean.ts = String.valueOf(System.currentTimeMillis());
        addTopicPostBean.ver = UIUtils.getVersionName();
        addTopicPostBean.body = addTopicPostBean.new AddTopicPostBody();
        addTopicPostBean.body.tpid = tpid;
        addTopicPostBean.body.ttid = ttid;
        addTopicPostBean.body.content = content;
        // toUid must be non-null because equals is called on it. When it matches the stored uid,
        // for example both are "42", the body gets "me" instead of "42".
        if (toUid.equals(PreferenceUtils.getString(UIUtils.getContext(), "uid"))) {
            addTopicPostBean.body.toUid = "me";
        } else {
            addTopicPostBean.body.toUid = toUid;
        }

        addTopicPostBean.body.type = type;
        Gson gson = new Gson();
        return gson.toJson(addTopicPostBean);
    }
}
