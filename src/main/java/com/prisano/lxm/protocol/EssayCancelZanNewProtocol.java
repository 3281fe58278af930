/*
 * Posts a request to cancel a like on an essay as JSON. getJson fills an EssayZanCancelBean
 * envelope with the stored uid, the login key (as tk), app, seq, a timestamp and the version, plus
 * a body holding the eid from the constructor. It then serialises the whole with Gson, and the
 * reply parses as AddBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.EssayZanCancelBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 取消点赞协议
 */
public class EssayCancelZanNewProtocol extends BasePostProtocol<AddBean> {

    private final String eid;

    public EssayCancelZanNewProtocol(String eid) {
        this.eid=eid;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "essayPost/cancelLike.do";
    }

    @Override
    protected String getJson() {
        EssayZanCancelBean bean=new EssayZanCancelBean();
        // Unlike most sibling requests, these preference reads pass "" as the fallback value for
        // uid and tk.
        bean.uid= PreferenceUtils.getString(UIUtils.getContext(),"uid","");
        bean.tk=PreferenceUtils.getString(UIUtils.getContext(),"loginkey","");
        bean.app="android";
        bean.seq="";
        bean.ts=String.valueOf(System.currentTimeMillis());
        bean.ver=UIUtils.getVersionName();
        bean.body=bean.new CommendBody();
        bean.body.eid=eid;
        return new Gson().toJson(bean);
    }
}
