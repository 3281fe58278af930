/*
 * Requests golds task information for the stored uid through BasePostProtocol, which parses the
 * reply into DiamondListBean. Nothing is passed in, so the request is built entirely from
 * preferences, the version name and the current time.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.DiamondListBean;
import com.prisano.lxm.bean.DiamondListPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class DiamondListProtocol extends BasePostProtocol<DiamondListBean> {

    @Override
    protected String getCacheName() {
        // The class has no per-instance state, so the cache name is the same for all instances.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // 86400000 is 24 × 60 × 60 × 1000; BasePostProtocol decides how the value is used.
        return 86400000L;//expired
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "golds/queryGoldsTaskInfos.do";
    }

    @Override
    protected String getJson() {

        DiamondListPostBean diamondListPostBean = new DiamondListPostBean();

        diamondListPostBean.ver = UIUtils.getVersionName();
        diamondListPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        diamondListPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        diamondListPostBean.ts = String.valueOf(System.currentTimeMillis());
        diamondListPostBean.seq = "";
        diamondListPostBean.app = "android";

        // DiamondListPostBody is an inner class, so it is created through the outer bean, and none
        // of its fields is set.
        diamondListPostBean.body = diamondListPostBean.new DiamondListPostBody();
        return new Gson().toJson(diamondListPostBean);

    }
}
