/*
 * Updates an existing person record, picked out by wurid, with the profile fields given to the
 * constructor. getJson follows the same mapping as the add request: Chinese relation and sex
 * labels become numeric codes, and other values pass through. It also leaves out an empty name and
 * adds wurid to the body. Unlike the add request, its cache name is only URL plus path, the same
 * for every record edited.
 */
package com.prisano.lxm.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.MyselfRelationEditPostBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class MyselfRelationEditPostProtocol extends BasePostProtocol<VoteDetailCommentBean> {
    private String born_time;
    private String born_city;
    private String live_city;
    private String sex;
    private String avatar;
    private String name;
    private String relation;
    private String wurid;

    public MyselfRelationEditPostProtocol(String born_time, String born_city, String live_city, String sex, String avatar, String name, String relation, String wurid) {
        this.born_time = born_time;
        this.born_city = born_city;
        this.live_city = live_city;
        this.sex = sex;
        this.avatar = avatar;
        this.name = name;
        this.relation = relation;
        this.wurid = wurid;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starchart.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "wenwen/modifyWenWenUser.do";
    }

    @Override
    protected String getJson() {
        MyselfRelationEditPostBean bean = new MyselfRelationEditPostBean();
        bean.app = "android";
        bean.seq = "";
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new MyselfrelationEditPostBody();
        bean.body.birth = born_time;
        bean.body.birthLocation = born_city;
        bean.body.liveLocation = live_city;
        // A null or empty avatar leaves headPortrait unset, which Gson then omits, so such a call
        // sends no avatar field rather than an empty one.
        if (avatar != null && !TextUtils.isEmpty(avatar)) {
            bean.body.headPortrait = avatar;
        }
        // The server expects a numeric code for the relation label
        bean.body.relation = relation;
        // Example: relation 好友 becomes "8". With relation null none of the equals calls match, so
        // the body keeps null and Gson drops it.
        if ("自己".equals(relation)) {
            bean.body.relation = "0";
        } else if ("爸爸".equals(relation)) {
            bean.body.relation = "1";
        } else if ("妈妈".equals(relation)) {
            bean.body.relation = "2";
        } else if ("姐妹".equals(relation)) {
            bean.body.relation = "3";
        } else if ("兄弟".equals(relation)) {
            bean.body.relation = "4";
        } else if ("爱人".equals(relation)) {
            bean.body.relation = "5";
        } else if ("子女".equals(relation)) {
            bean.body.relation = "6";
        } else if ("亲戚".equals(relation)) {
            bean.body.relation = "7";
        } else if ("好友".equals(relation)) {
            bean.body.relation = "8";
        }
        // Same rule for the name: null or empty means username is left out of the JSON rather than
        // sent blank.
        if (name != null && !TextUtils.isEmpty(name)) {

            bean.body.username = name;
        }
        bean.body.sex = sex;
        // 男 maps to "1" and 女 to "0". Other values keep what the assignment above set.
        if ("男".equals(sex)) {
            bean.body.sex = "1";
        } else if ("女".equals(sex)) {
            bean.body.sex = "0";
        }
        // wurid names the record to change. It is written without a check, so a null wurid is
        // simply omitted by Gson.
        bean.body.wurid = wurid;
        return new Gson().toJson(bean);
    }
}
