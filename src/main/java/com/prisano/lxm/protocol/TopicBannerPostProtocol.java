/*
 * Fetches banner data with no parameters of its own. The request carries only the standard header
 * fields (platform, stored uid and login key, time, version) and an unfilled body, all serialized
 * by Gson.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.CommonPostBean;
import com.prisano.lxm.bean.TopicBannerBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 广场顶部广告拦协议
 */

public class TopicBannerPostProtocol extends BasePostProtocol<TopicBannerBean> {

    @Override
    protected String getCacheName() {
        // There is no instance data, so the name is the same for every request.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "topic/getBannerRecommend.do";
    }

    @Override
    protected String getJson() {

        CommonPostBean commonPostBean = new CommonPostBean();

        //基本属性
        commonPostBean.app = "android";
        commonPostBean.seq = "";
        commonPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        commonPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        commonPostBean.ts = String.valueOf(System.currentTimeMillis());
        commonPostBean.ver = UIUtils.getVersionName();
        //body
        commonPostBean.body = commonPostBean.new CommonPostBody();

        Gson gson = new Gson();
        String postBean = gson.toJson(commonPostBean);


        return postBean;
    }

}
