/*
 * Posts a JSON request to advertising/queryAdvertisings.do and types the response as
 * VoteAdvertiseBean. getJson fills a VotePostServerBean with the stored uid and loginkey (as tk),
 * the fixed app and seq values, a fresh timestamp and the version, and attaches an empty body. The
 * cache name is the server root plus path, so all instances share it. initDelayedTime returns a
 * full day's span.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.VoteAdvertiseBean;
import com.prisano.lxm.bean.VotePostServerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class VoteAdvertiseProtocol extends BasePostProtocol<VoteAdvertiseBean> {

    @Override
    protected String getCacheName() {
        // This name takes no arguments, so every instance maps to the same name.
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // The first three factors multiply as int (3,600,000, which fits), and the final 24L makes
        // the product long: 86,400,000, which is 24 hours in milliseconds.
        return 1000*60*60*24L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "advertising/queryAdvertisings.do";
    }

    @Override
    protected String getJson() {
        VotePostServerBean votePostServerBean=new VotePostServerBean();
        votePostServerBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");

        votePostServerBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");

        votePostServerBean.app = "android";

        votePostServerBean.seq = "";

        votePostServerBean.ts = System.currentTimeMillis() + "";

        votePostServerBean.ver = UIUtils.getVersionName();

        // Body is an inner class created through the outer instance; no fields are set on it, so
        // it is serialized with its default values.
        votePostServerBean.body=votePostServerBean.new Body();

        return new Gson().toJson(votePostServerBean);
    }
}
