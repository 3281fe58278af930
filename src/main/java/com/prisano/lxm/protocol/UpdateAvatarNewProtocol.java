/*
 * Posts the name of an avatar file to user/avatar/update.do inside the shared envelope of stored
 * uid and loginkey, platform, empty seq, timestamp and version. Only the file name travels in the
 * body. getJson builds the JSON afresh on every call.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UpdateAVatarInBean;
import com.prisano.lxm.bean.updateAvatarBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class UpdateAvatarNewProtocol extends BasePostProtocol<updateAvatarBean> {

    private String fileName;

    public UpdateAvatarNewProtocol(String fileName) {
        this.fileName = fileName;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // One day in milliseconds, 86,400,000.
        return   24 * 60 * 60 * 1000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/avatar/update.do";
    }

    @Override
    protected String getJson() {
        UpdateAVatarInBean bean=new UpdateAVatarInBean();
        bean.app="android";
        bean.seq="";
        bean.tk= PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        bean.uid=PreferenceUtils.getString(UIUtils.getContext(),"uid");
        bean.ts=String.valueOf(System.currentTimeMillis());
        bean.ver= UIUtils.getVersionName();
        bean.body=bean.new UpdateAVatarBody();
        // The body field is spelled filename, so the JSON key is filename whatever the Java
        // parameter is called.
        bean.body.filename=fileName;
        return new Gson().toJson(bean);
    }
}
