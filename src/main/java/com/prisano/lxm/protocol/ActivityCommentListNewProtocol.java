/*
 * Builds the request for the comment list of one activity comment id (acid), with
 * ActivityCommentListBean as the result type. Its hooks give a cache key per acid, the shared
 * delay value, the endpoint and a JSON body. The body holds the stored uid and token, the current
 * time, the version and the acid.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ActivityCommentListBean;
import com.prisano.lxm.bean.ActivityInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 获取活动评论列表
 */
public class ActivityCommentListNewProtocol extends BasePostProtocol<ActivityCommentListBean> {

    private String acid;

    public ActivityCommentListNewProtocol(String acid) {
        this.acid = acid;
    }

    @Override
    protected String getCacheName() {
        // The server URL, the path and acid are concatenated into one key, so lists for different
        // acids are cached apart.
        return getServerUrl() + getInterfacePath() + acid;
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "activityPost/listWithAcid.do";
    }

    @Override
    protected String getJson() {
        ActivityInBean bean = new ActivityInBean();
        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new ActivityInBody();
        bean.body.acid = acid;
        // start and num go out as empty strings; this class sets no paging values, so every call
        // sends the same body apart from ts.
        bean.body.start = "";
        bean.body.num = "";

        return new Gson().toJson(bean);
    }
}
