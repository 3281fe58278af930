/*
 * Posts a vote choice as JSON to vote/addVoteParticipate.do, typing the response as
 * VoteParticipateBean. The constructor stores a vote id and an option id. getJson nests both in a
 * Body inside a VoteParticipatePostServerBean, along with the stored uid, loginkey (as tk), fixed
 * app and seq, a fresh timestamp and the version. Unlike VoteDetailToVoteProtocol, which posts to
 * the same path, the cache name here leaves out vid, so every instance shares one name.
 * initDelayedTime returns 0.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.VoteParticipateBean;
import com.prisano.lxm.bean.VoteParticipatePostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class VoteParticipateProtocol extends BasePostProtocol<VoteParticipateBean> {

    private String vid;

    private String voId;

    public VoteParticipateProtocol(String vid, String voId) {

        this.vid = vid;

        this.voId = voId;
    }

    @Override
    protected String getCacheName() {
        // No vid or voId is appended, so votes on different items all map to this one name.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // 0, unlike the 86,400,000 returned by the read-only vote protocols.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "vote/addVoteParticipate.do";
    }

    @Override
    protected String getJson() {
        VoteParticipatePostServerBean voteParticipatePostServerBean = new VoteParticipatePostServerBean();

        voteParticipatePostServerBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");

        // tk carries the loginkey preference.
        voteParticipatePostServerBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");

        voteParticipatePostServerBean.app = "android";

        voteParticipatePostServerBean.seq = "";

        voteParticipatePostServerBean.ts = System.currentTimeMillis() + "";

        voteParticipatePostServerBean.ver = UIUtils.getVersionName();

        // Body is an inner class of VoteParticipatePostServerBean, so it is created through that
        // instance before vid and voId are set on it.
        voteParticipatePostServerBean.body = voteParticipatePostServerBean.new Body();

        voteParticipatePostServerBean.body.vid = vid;

        voteParticipatePostServerBean.body.voId = voId;

        // A new Gson instance serializes the fully filled bean, so every field above must be set
        // before this line.
        return new Gson().toJson(voteParticipatePostServerBean);
    }
}
