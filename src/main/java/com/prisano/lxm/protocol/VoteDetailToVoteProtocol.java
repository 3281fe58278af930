/*
 * Posts a vote choice to vote/addVoteParticipate.do and types the response as
 * VoteDetailToVoteBean. The constructor stores the vote id and the option id. getJson nests both
 * in a VoteDetailToVotePostBody next to the stored uid, loginkey (as tk), a fresh timestamp and
 * the fixed app, seq and version fields. VoteParticipateProtocol posts the same two ids to the
 * same path with different bean types. Here, though, the cache name includes vid, and
 * initDelayedTime returns 0.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.VoteDetailToVoteBean;
import com.prisano.lxm.bean.VoteDetailToVotePostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class VoteDetailToVoteProtocol extends BasePostProtocol<VoteDetailToVoteBean> {


    private String vid;

    /**
     * The option id, sent as body.voId; it is not part of the cache name.
     */
    private String voId;

    public VoteDetailToVoteProtocol(String vid, String voId) {

        this.vid = vid;

        this.voId = voId;
    }

    @Override
    protected String getCacheName() {
        // Only vid is appended, so two instances for the same vote but different voId values give
        // the same name.
        return getServerUrl() + getInterfacePath() + vid;
    }

    @Override
    protected Long initDelayedTime() {
        // 0, matching VoteParticipateProtocol, the other protocol that posts to this path.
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
        VoteDetailToVotePostBean voteDetailToVotePostBean = new VoteDetailToVotePostBean();

        voteDetailToVotePostBean.app = "android";

        voteDetailToVotePostBean.seq = "";

        voteDetailToVotePostBean.ts = System.currentTimeMillis() + "";

        voteDetailToVotePostBean.ver = UIUtils.getVersionName();

        // The loginkey preference goes into tk, as in the other POST protocols here.
        voteDetailToVotePostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");

        voteDetailToVotePostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");

        voteDetailToVotePostBean.body = voteDetailToVotePostBean.new VoteDetailToVotePostBody();

        voteDetailToVotePostBean.body.vid = vid;

        // Both ids go inside body rather than at the top level of the JSON.
        voteDetailToVotePostBean.body.voId = voId;

        return new Gson().toJson(voteDetailToVotePostBean);
    }
}
