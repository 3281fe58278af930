/*
 * Builds the POST request that joins an activity. The constructor takes the user's name, birth
 * date, sex, address, birthplace, phone and the activity id, and getJson copies each into an
 * ActivityJoinBean body behind header fields read from preferences, the clock and the app version.
 * The result is serialized with Gson, and only a fixed message is logged, not the JSON.
 */
package com.prisano.lxm.protocol;

import android.util.Log;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ActivityJoinBean;
import com.prisano.lxm.bean.JoinActivityBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class JoinActivityNewProtocol extends BasePostProtocol<JoinActivityBean> {
    /**
     * These seven fields are set once in the constructor and read only by getJson.
     */
    private String username;
    private String birth;
    private String sex;
    private String address;
    private String born_address;
    private String phone;
    private String aid;

    public JoinActivityNewProtocol(String username, String birth, String sex, String address, String born_address, String phone, String aid) {
        this.username = username;
        this.birth = birth;
        this.sex = sex;
        this.address = address;
        this.born_address = born_address;
        this.phone = phone;
        this.aid = aid;
    }

    @Override
    protected String getCacheName() {
        // The key leaves out every constructor argument, so join requests for different activities
        // or users give the same string.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starguide.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "activityPost/join.do";
    }

    @Override
    protected String getJson() {
        ActivityJoinBean joinBean = new ActivityJoinBean();

        joinBean.app = "android";
        joinBean.seq = "";
        joinBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        joinBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        // ts takes the time at which getJson runs, so each call yields different JSON even for the
        // same instance.
        joinBean.ts = String.valueOf(System.currentTimeMillis());
        joinBean.ver = UIUtils.getVersionName();
        joinBean.body = joinBean.new ActivityInBody();
        joinBean.body.aid = aid;
        joinBean.body.sex = sex;
        joinBean.body.username = username;
        joinBean.body.birth = birth;
        joinBean.body.address = address;
        joinBean.body.born_address = born_address;
        joinBean.body.phone = phone;
        Gson gson = new Gson();
        String json = gson.toJson(joinBean);
        Log.d(">>>>>>>>>>>", "JoinActivityNewProtocol: request built");
        return json;
    }
}
