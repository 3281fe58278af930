/*
 * Builds the POST request that cancels a like on an activity. getJson wraps the aid in an
 * ActivityInBean envelope with the stored uid and login key and serializes it with Gson. The other
 * overrides supply the server URL, path, cache name and a one-day delay value to the base class.
 */
package com.prisano.lxm.protocol;

import android.util.Log;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ActivityInBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 描述：活动取消赞接口
 */
public class ActivityCancelZanNewPtotocol extends BasePostProtocol<ZanBean> {
    private String aid;

    public ActivityCancelZanNewPtotocol(String aid) {
        this.aid = aid;
    }

    @Override
    protected String getCacheName() {
        // The name uses only the server URL and path, so every aid maps to the same cache name.
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // 60 * 60 * 24 * 1000 = 86,400,000 milliseconds, which is one day.
        return 60 * 60 * 24 * 1000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.api-server.example/";

    }

    @Override
    protected String getInterfacePath() {
        return "activityPost/cancelLikeActivity.do";
    }

    @Override
    protected String getJson() {
        ActivityInBean activityInBean = new ActivityInBean();
        activityInBean.app = "android";
        activityInBean.seq = "";
        // In this JSON body the login key travels under "tk", not under "loginkey" as it does in
        // the form-based requests.
        activityInBean.tk = PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        activityInBean.uid = PreferenceUtils.getString(UIUtils.getContext(),"uid");
        activityInBean.ts = String.valueOf(System.currentTimeMillis());
        activityInBean.ver = UIUtils.getVersionName();
        // The outer-instance form of new is required because ActivityInBody is an inner class of
        // ActivityInBean.
        activityInBean.body = activityInBean.new ActivityInBody();
        activityInBean.body.aid = aid;
        String json = new Gson().toJson(activityInBean);
        Log.d(">>>>>>>>>>>","ActivityCancelZanNewPtotocol: aid=" + aid );
        return json;
    }
}
