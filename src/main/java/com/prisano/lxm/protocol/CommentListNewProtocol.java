/*
 * Builds the POST request that lists the comments on one topic post, identified by tpid, for
 * BasePostProtocol, which parses the reply into CommentListBean. The base class calls these
 * overrides to get the server URL, path, cache name, delay value and JSON body.
 */
package com.prisano.lxm.protocol;

import android.util.Log;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.CommentListBean;
import com.prisano.lxm.bean.CommentListInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class CommentListNewProtocol extends BasePostProtocol<CommentListBean> {

    private String tpid;

    public CommentListNewProtocol(String tpid) {
        this.tpid = tpid;
    }

    @Override
    protected String getCacheName() {
        // Appending tpid gives each post its own cache name; tpid 42 yields a name ending in
        // listWithTpid.do42.
        return getServerUrl()+getInterfacePath()+tpid;
    }

    @Override
    protected Long initDelayedTime() {
        // 86400000 is 24 × 60 × 60 × 1000; BasePostProtocol decides how the value is used.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "topicPost/listWithTpid.do";
    }

    @Override
    protected String getJson() {

        CommentListInBean in = new CommentListInBean();
        in.app = "android";
        in.seq = "";
        in.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        in.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        in.ts = String.valueOf(System.currentTimeMillis());
        in.ver = UIUtils.getVersionName();

        // CommentListBody is an inner class, so it has to be created through the in instance. The
        // login key and uid above come from stored preferences, and ts is the current epoch time
        // in milliseconds.
        in.body = in.new CommentListBody();
        in.body.tpid = tpid;
        String temp = new Gson().toJson(in);
        Log.d(">>>>>>>>>>>","CommentListNewProtocol: "+tpid);
        return temp;


    }
}
