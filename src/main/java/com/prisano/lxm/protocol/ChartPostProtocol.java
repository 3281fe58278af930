/*
 * Posts a chart request with birth, birth_location, live_location and name in the body, under the
 * shared header of stored login key and uid, platform, timestamp and version. It carries the same
 * four inputs that ChartProtocol sends as form parameters, but as a JSON body to the
 * do_astrolog.do path. The response is typed as ChartBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ChartBean;
import com.prisano.lxm.bean.DoAstrologerPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class ChartPostProtocol extends BasePostProtocol<ChartBean> {


    private String birth;
    private String birth_location;
    private String live_location;
    private String name;

    public ChartPostProtocol(String birth, String birth_location, String live_location, String name) {
        super();
        this.birth = birth;
        this.birth_location = birth_location;
        this.live_location = live_location;
        this.name = name;
    }

    @Override
    protected String getCacheName() {
        // birth, birth_location and live_location are joined with no separators, and name is left
        // out. For example, "1990", "A" and "B" append "1990AB", and two requests that differ only
        // in name share one cache name.
        return getServerUrl() + getInterfacePath() + birth + birth_location + live_location;
    }

    @Override
    protected Long initDelayedTime() {
        // Zero delay, unlike the one-day value used by several other protocols here.
        return 0L;
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    @Override
    protected String getServerUrl() {
        return "http://api.server.example/";
    }
    /**
     * 获取接口
     *
     * @return
     */
    @Override
    protected String getInterfacePath() {
        return "wen_livepan/do_astrolog.do";
    }

    @Override
    protected String getJson() {
        DoAstrologerPostBean doAstrologerPostBean = new DoAstrologerPostBean();
        doAstrologerPostBean.app = "android";
        doAstrologerPostBean.seq = "";
        doAstrologerPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        doAstrologerPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        doAstrologerPostBean.ts = String.valueOf(System.currentTimeMillis());
        doAstrologerPostBean.ver = UIUtils.getVersionName();
        doAstrologerPostBean.body = doAstrologerPostBean.new DoAstrologerPostBody();
        doAstrologerPostBean.body.birth = this.birth;
        doAstrologerPostBean.body.birth_location = this.birth_location;
        doAstrologerPostBean.body.live_location = this.live_location;
        // name reaches the body even though it plays no part in the cache name.
        doAstrologerPostBean.body.name = this.name;
        Gson gson = new Gson();
        return gson.toJson(doAstrologerPostBean);
    }
}
