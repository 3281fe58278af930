/*
 * Posts a JSON request to vote/addPraise.do for the single item id vcid and types the response as
 * VoteDetailCommentBean. getJson builds a VoteDetailZanPostBean with fixed app and seq values, the
 * stored loginkey (as tk) and uid, a current timestamp and the version. It then attaches an inner
 * VoteDetailZanPostBody holding vcid. The cache name leaves out vcid, so all instances share it.
 * initDelayedTime returns 0.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.bean.VoteDetailZanPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class VoteDetailZanPostProtocol extends BasePostProtocol<VoteDetailCommentBean> {

    /**
     * Stored by the constructor and read only by getJson.
     */
    private String vcid;

    public VoteDetailZanPostProtocol(String vcid) {

        this.vcid = vcid;
    }

    @Override
    protected String getCacheName() {
        // Independent of vcid, so every instance returns the same name.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "vote/addPraise.do";
    }

    @Override
    protected String getJson() {
        VoteDetailZanPostBean voteDetailZanPostBean = new VoteDetailZanPostBean();

        voteDetailZanPostBean.app = "android";

        voteDetailZanPostBean.seq = "";

        voteDetailZanPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");

        voteDetailZanPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");

        voteDetailZanPostBean.ts = System.currentTimeMillis() + "";

        voteDetailZanPostBean.ver = UIUtils.getVersionName();

        // The body can only be created through the outer voteDetailZanPostBean, because
        // VoteDetailZanPostBody is an inner class.
        voteDetailZanPostBean.body = voteDetailZanPostBean.new VoteDetailZanPostBody();

        voteDetailZanPostBean.body.vcid = vcid;

        return new Gson().toJson(voteDetailZanPostBean);
    }
}
