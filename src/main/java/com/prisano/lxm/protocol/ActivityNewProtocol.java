/*
 * Builds the request for the activity index, with ActivityBean as the result type. It takes no
 * parameters, so each instance sends the same body apart from the timestamp, and all instances
 * share one cache key.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ActivityBean;
import com.prisano.lxm.bean.ActivityInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 获取活动信息
 */
public class ActivityNewProtocol extends BasePostProtocol<ActivityBean> {

    @Override
    protected String getCacheName() {
        // Nothing id-specific is appended, so every request maps to the single key made of the URL
        // and the path.
        return getServerUrl() + getInterfacePath();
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
        return "activityPost/indexActivityPost.do";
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
        // The body object is created but none of its fields is set.
        bean.body = bean.new ActivityInBody();

        return new Gson().toJson(bean);
    }
}
