/*
 * Sends a direct message to the user fuid. The constructor stores the target, content, content
 * type and content length, and getJson copies all four into the inner SendMessageBody. The cache
 * name joins fuid, content_type and content with underscores, so distinct messages get distinct
 * names.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.SendDirectMessageBean;
import com.prisano.lxm.bean.SendMessageInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class SendDirectMessageNewProtocol extends BasePostProtocol<SendDirectMessageBean> {

    private String fuid;
    private String content;
    /**
     * content_type and content_length are public, unlike fuid and content. Callers can change them
     * after construction, and getJson and getCacheName use the values present when they are
     * called.
     */
    public String content_type;
    public String content_length;

    public SendDirectMessageNewProtocol(String fuid, String content, String content_type, String content_length) {
        this.fuid = fuid;
        this.content = content;
        this.content_type = content_type;
        this.content_length = content_length;
    }

    @Override
    protected String getCacheName() {
        // For example, fuid "7", content_type "1" and content "hi" give
        // ".../usermessage/send.do7_1_hi".
        return getServerUrl() + getInterfacePath() + fuid + "_" + content_type + "_" + content;
    }

    @Override
    protected Long initDelayedTime() {
        return 1000 * 60 * 60 * 24l;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "usermessage/send.do";
    }

    @Override
    protected String getJson() {
        SendMessageInBean postBean = new SendMessageInBean();
        postBean.app = "android";
        postBean.seq = "";
        postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        postBean.ts = String.valueOf(System.currentTimeMillis());
        postBean.ver = UIUtils.getVersionName();
        postBean.body = postBean.new SendMessageBody();
        postBean.body.fuid = fuid;
        postBean.body.content = content;
        postBean.body.content_type = content_type;
        // content_length is sent exactly as the caller passed it and is not computed from content
        // here.
        postBean.body.content_length = content_length;

        return new Gson().toJson(postBean);
    }


}
