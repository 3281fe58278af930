/*
 * Loads the detail of one astrologer service. The sid given at construction goes in the request
 * body, beneath a header holding the stored login key and uid, platform, millisecond timestamp and
 * version name. Gson serializes the whole bean, and AstrologerServiceBean is the type argument
 * given to the base class.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AstrologerServiceBean;
import com.prisano.lxm.bean.AstrologerServiceInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AstrologerServiceProtocol extends BasePostProtocol<AstrologerServiceBean> {


    private String sid;

    public AstrologerServiceProtocol(String sid) {
        super();
        this.sid = sid;
    }


    @Override
    protected String getCacheName() {
        // Appending sid gives each service its own cache name; string concatenation turns a null
        // sid into the text "null".
        return getServerUrl() + getInterfacePath() + sid;
    }

    @Override
    protected Long initDelayedTime() {
        // 86,400,000 ms, one day.
        return 24 * 60 * 60 * 1000l;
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
        return "astrologer/queryAstrologerServiceDetail.do";
    }

    @Override
    protected String getJson() {
        AstrologerServiceInBean astrologerServiceInBean = new AstrologerServiceInBean();
        astrologerServiceInBean.app = "android";
        astrologerServiceInBean.seq = "";
        astrologerServiceInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        astrologerServiceInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        astrologerServiceInBean.ts = String.valueOf(System.currentTimeMillis());
        astrologerServiceInBean.ver = UIUtils.getVersionName();
        astrologerServiceInBean.body = astrologerServiceInBean.new AstrologerServiceBody();
        // Copied as given; Gson drops the key if sid is null.
        astrologerServiceInBean.body.sid = this.sid;
        Gson gson = new Gson();
        return gson.toJson(astrologerServiceInBean);
    }
}
