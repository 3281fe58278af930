/*
 * Requests the astrologer list with a fixed window in the body, under the shared header of stored
 * login key and uid, platform, timestamp and version name. There are no constructor arguments, so
 * every instance builds the same body and the same cache name.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AstrologersListBean;
import com.prisano.lxm.bean.AstrologersListInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AstrologersNewProtocol extends BasePostProtocol<AstrologersListBean> {


    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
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
        return "astrologer/list.do";
    }

    @Override
    protected String getJson() {
        AstrologersListInBean astrologersListInBean = new AstrologersListInBean();
        astrologersListInBean.app = "android";
        astrologersListInBean.seq = "";
        astrologersListInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        astrologersListInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        astrologersListInBean.ts = String.valueOf(System.currentTimeMillis());
        astrologersListInBean.ver = UIUtils.getVersionName();
        astrologersListInBean.body = astrologersListInBean.new AstrologersListBody();
        // start and num are strings fixed at "0" and "100", so every request asks for the same
        // slice: start 0, num 100.
        astrologersListInBean.body.start = "0";
        astrologersListInBean.body.num = "100";
        Gson gson = new Gson();
        return gson.toJson(astrologersListInBean);
    }
}
