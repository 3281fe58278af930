/*
 * Requests one astrologer's detail using the aid passed to the constructor. The aid is sent in the
 * body beneath the usual header of stored login key and uid, platform, timestamp and version name.
 * AstrologerDetailBean is the response type handed to the base class.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AstrologerDetailBean;
import com.prisano.lxm.bean.AstrologersDetailInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AstrologersDetailNewProtocol extends BasePostProtocol<AstrologerDetailBean> {


    private String aid;

    public AstrologersDetailNewProtocol(String aid) {
        super();
        this.aid = aid;

    }

    @Override
    protected String getCacheName() {
        // The aid suffix gives each astrologer its own cache name; for example, aid "a12" gives
        // the path followed by "a12".
        return getServerUrl() + getInterfacePath() + aid;
    }

    @Override
    protected Long initDelayedTime() {
        // One day, 86,400,000 ms.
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
        return "astrologer/detail.do";
    }

    @Override
    protected String getJson() {
        AstrologersDetailInBean astrologersDetailInBean = new AstrologersDetailInBean();
        astrologersDetailInBean.app = "android";
        astrologersDetailInBean.seq = "";
        astrologersDetailInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        astrologersDetailInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        // Read at call time, so each getJson call carries a new timestamp.
        astrologersDetailInBean.ts = String.valueOf(System.currentTimeMillis());
        astrologersDetailInBean.ver = UIUtils.getVersionName();
        astrologersDetailInBean.body = astrologersDetailInBean.new AstrologersDetailBody();
        astrologersDetailInBean.body.aid = this.aid;
        Gson gson = new Gson();
        return gson.toJson(astrologersDetailInBean);
    }
}
