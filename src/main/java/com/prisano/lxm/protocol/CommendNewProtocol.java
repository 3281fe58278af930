/*
 * Adds a comment to an essay. content, rcid, the essay id eid, a type and the target user go in
 * the body, under the header of stored uid, login key, platform, timestamp and version. As in
 * AddTopicPostProtocol, getJson replaces the target user with "me" when it equals the logged-in
 * uid.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.CommendNewBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class CommendNewProtocol extends BasePostProtocol<AddBean> {

    private final String content;
    private final String rcid;
    private final String eid;
    private final String type;
    private final String toUid;

    /**
     * Parameter order differs from field order: the second argument ecid is stored in rcid, toUid
     * comes third and eid fourth. Swapping arguments at a call site silently mixes up the ids.
     */
    public CommendNewProtocol(String content, String ecid, String toUid, String eid, String type) {
        this.content = content;
        this.rcid = ecid;
        this.toUid = toUid;
        this.eid = eid;
        this.type = type;
    }

    @Override
    protected String getCacheName() {
        // All five values join the key with underscores. For example, eid "e1", rcid "r2", toUid
        // "u3", type "0" and content "ok" append "e1_r2_u3_0_ok" after the path.
        return getServerUrl() + getInterfacePath() + eid + "_" + rcid + "_" + toUid + "_" + type + "_" + content;
    }

    @Override
    protected Long initDelayedTime() {
        return 24 * 60 * 60 * 1000l;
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
        return "essayPost/addEssayPost.do";
    }

    @Override
    protected String getJson() {
        CommendNewBean addCommendNewBean = new CommendNewBean();
        // uid and tk use the three-argument getString with the key name repeated, while the toUid
        // check below uses the two-argument form.
        addCommendNewBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid", "uid");
        addCommendNewBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey", "loginkey");
        addCommendNewBean.app = "android";
        addCommendNewBean.seq = "";
        addCommendNewBean.ts = String.valueOf(System.currentTimeMillis());
        addCommendNewBean.ver = UIUtils.getVersionName();
        addCommendNewBean.body = addCommendNewBean.new CommendBody();
        addCommendNewBean.body.content = this.content;
        addCommendNewBean.body.rcid = this.rcid;
        // toUid must not be null, because equals is called on it.
        if (this.toUid.equals(PreferenceUtils.getString(UIUtils.getContext(), "uid"))) {
            addCommendNewBean.body.toUid = "me";
        } else {
            addCommendNewBean.body.toUid = this.toUid;
        }
        addCommendNewBean.body.eid = this.eid;
        addCommendNewBean.body.type = this.type;
        Gson gson = new Gson();
        return gson.toJson(addCommendNewBean);
    }

}
