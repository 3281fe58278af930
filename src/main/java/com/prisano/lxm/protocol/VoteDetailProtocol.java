/*
 * Posts a JSON request for one vote's detail and types the response as VoteDetailBean. The
 * constructor stores the vote id. getJson puts that id inside a VoteDetailPostBody, nested in a
 * VoteDetailPostBean that also holds the stored uid, loginkey (as tk), a fresh timestamp and the
 * fixed app and seq values. The cache name ends with the vote id, so each vote gets its own name.
 * initDelayedTime returns 86,400,000.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.VoteDetailBean;
import com.prisano.lxm.bean.VoteDetailPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class VoteDetailProtocol extends BasePostProtocol<VoteDetailBean> {

    private String vid;

    public VoteDetailProtocol(String vid) {
        this.vid = vid;
    }

    @Override
    protected String getCacheName() {
        // The vid is appended with no separator. The prefix is fixed, so different vids still give
        // different names; vid "7" ends the name with "getVoteDetail.do7".
        return getServerUrl() + getInterfacePath()+vid;
    }

    @Override
    protected Long initDelayedTime() {
        // Mixed arithmetic: 1000*60*60 is computed as int, then the 24L makes it long, giving
        // 86,400,000.
        return 1000 * 60 * 60 * 24L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "vote/getVoteDetail.do";
    }

    @Override
    protected String getJson() {
        VoteDetailPostBean voteDetailPostBean = new VoteDetailPostBean();

        voteDetailPostBean.app = "android";

        voteDetailPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");

        voteDetailPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");

        voteDetailPostBean.ts = System.currentTimeMillis() + "";

        voteDetailPostBean.seq = "";

        voteDetailPostBean.ver = UIUtils.getVersionName();

        // Inner-class creation needs the outer voteDetailPostBean, so body has to be built after
        // that object exists.
        voteDetailPostBean.body = voteDetailPostBean.new VoteDetailPostBody();

        voteDetailPostBean.body.vid = vid;

        return new Gson().toJson(voteDetailPostBean);
    }
}
