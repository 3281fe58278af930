package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GetAllUnReadMsgBean;
import com.prisano.lxm.bean.GetAllUnReadMsgPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 获取所有信息未读数
 */

public class GetAllUnReadMessageProtocol extends BasePostProtocol<GetAllUnReadMsgBean> {

    @Override
    protected String getCacheName() {
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.backend.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "usermessage/getAllUnReadMessageCount.do";
    }

    @Override
    protected String getJson() {
        GetAllUnReadMsgPostBean bean = new GetAllUnReadMsgPostBean();
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid", "");
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey", "");
        bean.app = "android";
        bean.seq = "";
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new GetAllUnReadMsgPostBody();
        return new Gson().toJson(bean);
    }

}
