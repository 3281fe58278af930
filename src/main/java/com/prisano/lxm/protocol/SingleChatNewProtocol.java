/*
 * Fetches the message history with the user fuid, starting from minTime. Both values are appended
 * to the cache name and sent in the inner SingleChartBody, together with fixed paging values. The
 * envelope is filled from preferences, the clock and the version name, as in the sibling
 * protocols.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.SingleChartInBean;
import com.prisano.lxm.bean.SingleChatBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class SingleChatNewProtocol extends BasePostProtocol<SingleChatBean> {
    private String fuid;
    private String minTime;

    public SingleChatNewProtocol(String fuid, String minTime) {
        this.fuid = fuid;
        this.minTime = minTime;
    }

    @Override
    protected String getCacheName() {


        // fuid and minTime are concatenated with no separator. For example, fuid "12" and minTime
        // "0" give ".../usermessage/detail.do120".
        return getServerUrl() + getInterfacePath() + fuid + minTime;
    }

    @Override
    protected Long initDelayedTime() {
        return 1000 * 60 * 60 * 24l;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "usermessage/detail.do";
    }

    @Override
    protected String getJson() {
        SingleChartInBean postBin = new SingleChartInBean();
        postBin.app = "android";
        postBin.seq = "";
        postBin.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBin.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postBin.ts = String.valueOf(System.currentTimeMillis());
        postBin.ver = UIUtils.getVersionName();
        postBin.body = postBin.new SingleChartBody();
        postBin.body.fuid = fuid;
        // start and num are always the strings "0" and "50", so callers cannot change the page
        // size or offset; only minTime varies the request.
        postBin.body.start = "0";
        postBin.body.num = "50";
        // minTime is passed through as the string the constructor received.
        postBin.body.minTime = minTime;
        return new Gson().toJson(postBin);
    }


}
