/*
 * Builds the POST request for the two-person matching query. It uses the same interface path as
 * LoveFutureResultPostProtocol but adds a sex for each person. The constructor stores ten values,
 * getCacheName concatenates most of them into a key, and getJson copies all ten into a
 * LoveMestchingInBean body behind the shared header fields before logging a fixed message and
 * returning Gson JSON.
 */
package com.prisano.lxm.protocol;

import android.util.Log;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.LoveMestchingInBean;
import com.prisano.lxm.bean.LoveMstchingBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * @desc 求爱神配对的proctol
 */

public class LoveMstchingProtocol extends BasePostProtocol<LoveMstchingBean> {


    public LoveMstchingProtocol(String birth1, String birthLocation1, String liveLocation1, String name1, String birth2, String birthLocation2, String liveLocation2, String name2, String sex1, String sex2) {
        this.birth1 = birth1;
        this.birthLocation1 = birthLocation1;
        this.liveLocation1 = liveLocation1;
        this.name1 = name1;
        this.birth2 = birth2;
        this.birthLocation2 = birthLocation2;
        this.liveLocation2 = liveLocation2;
        this.name2 = name2;
        this.sex1 = sex1;
        this.sex2 = sex2;
    }

    @Override
    protected String getCacheName() {
        // The key appends birth, birthplace, residence and sex for both people but not the names,
        // so requests that differ only in name1 or name2 give the same string. The values are
        // joined with no separator, so birthLocation1 "AB" with liveLocation1 "C" yields the same
        // key as "A" with "BC". Java string concatenation turns a null field into the text "null".
        return getServerUrl() + getInterfacePath() + birth1 + birthLocation1 + liveLocation1 + sex1 + birth2 + birthLocation2 + liveLocation2 + sex2;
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
        return "wenwen/queryOurFate.do";
    }

    /**
     * sex1 and sex2 are private while the other eight fields are public, so outside code can
     * change the rest after construction but not the sexes.
     */
    private String sex1;
    private String sex2;
    public String birth1;
    public String birthLocation1;
    public String liveLocation1;
    public String name1;
    public String birth2;
    public String birthLocation2;
    public String liveLocation2;
    public String name2;

    @Override
    protected String getJson() {
        LoveMestchingInBean bean = new LoveMestchingInBean();
        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new LoveMestchingBody();
        bean.body.birth1 = birth1;
        bean.body.birth2 = birth2;
        bean.body.birthLocation1 = birthLocation1;
        bean.body.birthLocation2 = birthLocation2;
        bean.body.liveLocation1 = liveLocation1;
        bean.body.liveLocation2 = liveLocation2;
        bean.body.name1 = name1;
        bean.body.name2 = name2;
        bean.body.sex1= sex1;
        bean.body.sex2 = sex2;
        // Only a fixed message is logged; the JSON with names and birth data is not.
        Log.d("getJson", "getJson: request built");
        return new Gson().toJson(bean);
    }
}
