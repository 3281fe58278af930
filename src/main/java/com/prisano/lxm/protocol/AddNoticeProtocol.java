/*
 * Posts a notice record built from six caller-supplied strings: poid, cid, sid, receive_id,
 * system_type and notice_type. The constructor stores them. getJson copies them unchanged into the
 * body, under the common header of stored uid, login key, platform, millisecond timestamp and
 * version name, and Gson then serializes the bean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddNoticeBean;
import com.prisano.lxm.bean.AddNoticePostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AddNoticeProtocol extends BasePostProtocol<AddNoticeBean> {


    private String poid;
    private String cid;
    private String sid;
    private String receive_id;
    private String system_type;
    private String notice_type;

    /**
     * Arguments are stored without checks, and Gson's default serialization leaves out any that
     * are null.
     */
    public AddNoticeProtocol(String poid, String cid, String sid, String receive_id, String system_type, String notice_type) {
        super();
        this.poid = poid;
        this.cid = cid;
        this.sid = sid;
        this.receive_id = receive_id;
        this.system_type = system_type;
        this.notice_type = notice_type;
    }

    @Override
    protected String getCacheName() {
        // None of the six ids is part of the key, so every AddNoticeProtocol gets the same cache
        // name whatever its arguments.
        return getServerUrl() + getInterfacePath() ;
    }

    @Override
    protected Long initDelayedTime() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; the final long literal makes the last
        // multiplication a long before it is boxed to Long.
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
        return "notice/addNotice.do";
    }

    @Override
    protected String getJson() {
        AddNoticePostBean addNoticePostBean = new AddNoticePostBean();
        addNoticePostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        addNoticePostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        addNoticePostBean.app = "android";
        addNoticePostBean.seq = "";
        // The timestamp is milliseconds since the epoch, written as a decimal string and taken
        // fresh on each call, so two calls produce different JSON.
        addNoticePostBean.ts = String.valueOf(System.currentTimeMillis());
        addNoticePostBean.ver = UIUtils.getVersionName();
        addNoticePostBean.body = addNoticePostBean.new AddNoticePostBody();
        addNoticePostBean.body.poid = this.poid;
        addNoticePostBean.body.cid = this.cid;
        addNoticePostBean.body.sid = this.sid;
        addNoticePostBean.body.receive_id = this.receive_id;
        addNoticePostBean.body.system_type = this.system_type;
        addNoticePostBean.body.notice_type = this.notice_type;
        Gson gson = new Gson();
        return gson.toJson(addNoticePostBean);
    }

}
