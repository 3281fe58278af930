/*
 * Posts a request to notice/updateNoticeReadStatus.do that carries only the caller's identity:
 * stored uid and loginkey, platform, empty seq, timestamp and version. There is no constructor and
 * no per-instance state, so every instance builds the same request apart from ts.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UpdateNoticeReadStatusBean;
import com.prisano.lxm.bean.UpdateNoticeReadStatusPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class UpdateNoticeReadStatusProtocol extends BasePostProtocol<UpdateNoticeReadStatusBean> {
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
        return "http://app.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "notice/updateNoticeReadStatus.do";
    }

    @Override
    protected String getJson() {
        UpdateNoticeReadStatusPostBean bean=new UpdateNoticeReadStatusPostBean();
        bean.uid=PreferenceUtils.getString(UIUtils.getContext(),"uid");
        bean.tk=PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        bean.app="android";
        bean.seq="";
        bean.ts=String.valueOf(System.currentTimeMillis());
        bean.ver= UIUtils.getVersionName();
        // The body is created but none of its fields are set here. It is serialized with only
        // whatever values the body class itself supplies.
        bean.body=bean.new UpdateNoticeReadStatusPostBody();
        return new Gson().toJson(bean);
    }
}
