/*
 * Builds the request sent to one endpoint that adds or cancels a like on an activity, named by
 * aid, with ZanBean as the result type. The hooks give a per-aid cache key, the delay value, the
 * path and a JSON body. getJson also writes a debug log with the token removed.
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
 * 给活动点赞或取消点赞
 */
public class ActivityZanNewPtotocol extends BasePostProtocol<ZanBean> {

    private String aid;

    public ActivityZanNewPtotocol(String aid) {
        this.aid = aid;
    }

    @Override
    protected String getCacheName() {
        // For example, aid "5" gives the URL plus the path plus "5".
        return getServerUrl() + getInterfacePath() + aid;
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
        return "activityPost/addLikeActivityCommAndCancel.do";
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
        bean.body.aid = aid;

        // The JSON is captured first so the request keeps tk. Clearing tk only affects the second
        // serialization that goes to the log, which is why the clear must stay after this line.
        String json = new Gson().toJson(bean);
        // 日志中不输出登录凭证
        bean.tk = null;
        Log.d(">>>>>>>>>>>", "ActivityZanNewPtotocol: " + new Gson().toJson(bean));
        return json;
    }
}
