/*
 * Sends a new person profile to the server. The constructor captures birth time, birth city,
 * living city, sex, avatar, name and relation, and getJson maps them into a
 * MyselfRelationAddPostBean with the saved uid, login key, timestamp and version. The Chinese
 * labels the caller passes for relation and sex are turned into the numeric codes the request
 * carries, and any other value is sent as given. The cache name joins all seven fields with
 * underscores, and the delay value is zero.
 */
package com.prisano.lxm.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.MyselfRelationAddPostBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class MyselfRelationAddPostProtocol extends BasePostProtocol<VoteDetailCommentBean> {
    private String born_time;
    private String born_city;
    private String live_city;
    private String sex;
    private String avatar;
    private String name;
    private String relation;

    public MyselfRelationAddPostProtocol(String born_time, String born_city, String live_city, String sex, String avatar, String name, String relation) {
        this.born_time = born_time;
        this.born_city = born_city;
        this.live_city = live_city;
        this.sex = sex;
        this.avatar = avatar;
        this.name = name;
        this.relation = relation;
    }

    @Override
    protected String getCacheName() {
        // Each field is appended in turn, so two calls with equal values give the same key, and a
        // null field shows up in it as the text null.
        return getServerUrl()+getInterfacePath()+born_time+"_"+born_city+"_"+live_city+"_"+sex+"_"+avatar+"_"+name+"_"+relation;
    }

    @Override
    protected Long initDelayedTime() {
        // Zero, unlike the one-day value that the query protocols in this package return.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starchart.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "wenwen/addWenWenUser.do";
    }

    @Override
    protected String getJson() {
        MyselfRelationAddPostBean addPostBean = new MyselfRelationAddPostBean();
        addPostBean.app = "android";
        addPostBean.seq = "";
        addPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        addPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        addPostBean.ts = String.valueOf(System.currentTimeMillis());
        addPostBean.ver = UIUtils.getVersionName();
        addPostBean.body = addPostBean.new MyselfrelationAddPostBody();
        addPostBean.body.birth = born_time;
        addPostBean.body.birthLocation = born_city;
        addPostBean.body.liveLocation = live_city;
        // With a null or empty avatar, headPortrait stays unset, so Gson's default null handling
        // drops it from the JSON.
        if (avatar != null && !TextUtils.isEmpty(avatar)) {
            addPostBean.body.headPortrait = avatar;
        }

        // The server expects a numeric code for the relation label
        addPostBean.body.relation=relation;
        // Example: relation 妈妈 becomes "2". A value outside the nine labels, such as "3" already
        // in code form or null, keeps what the assignment above gave it.
        if ("自己".equals(relation)) {
            addPostBean.body.relation="0";
        }else if ("爸爸".equals(relation)){
            addPostBean.body.relation="1";
        }else if ("妈妈".equals(relation)){
            addPostBean.body.relation="2";
        }else if ("姐妹".equals(relation)){
            addPostBean.body.relation="3";
        }else if ("兄弟".equals(relation)){
            addPostBean.body.relation="4";
        }else if ("爱人".equals(relation)){
            addPostBean.body.relation="5";
        }else if ("子女".equals(relation)){
            addPostBean.body.relation="6";
        }else if ("亲戚".equals(relation)){
            addPostBean.body.relation="7";
        }else if ("好友".equals(relation)){
            addPostBean.body.relation="8";
        }
        addPostBean.body.username = name;
        addPostBean.body.sex = sex;
        // Only the two labels 男 and 女 are recoded, to "1" and "0". Anything else, including a code
        // already given, is sent as passed.
        if ("男".equals(sex)) {
            addPostBean.body.sex = "1";
        }else if ("女".equals(sex)) {
            addPostBean.body.sex = "0";
        }
        return new Gson().toJson(addPostBean);
    }
}
