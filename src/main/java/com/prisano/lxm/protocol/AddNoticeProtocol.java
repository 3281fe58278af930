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
        return getServerUrl() + getInterfacePath() ;
    }

    @Override
    protected Long initDelayedTime() {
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
        AddNoticePostBean AddNoticePostBean = new AddNoticePostBean();
        AddNoticePostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        AddNoticePostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        AddNoticePostBean.app = "android";
        AddNoticePostBean.seq = "";
        AddNoticePostBean.ts = String.valueOf(System.currentTimeMillis());
        AddNoticePostBean.ver = UIUtils.getVersionName();
        AddNoticePostBean.body = AddNoticePostBean.new AddNoticePostBody();
        AddNoticePostBean.body.poid = this.poid;
        AddNoticePostBean.body.cid = this.cid;
        AddNoticePostBean.body.sid = this.sid;
        AddNoticePostBean.body.receive_id = this.receive_id;
        AddNoticePostBean.body.system_type = this.system_type;
        AddNoticePostBean.body.notice_type = this.notice_type;
        Gson gson = new Gson();
        String jsonHeader = gson.toJson(AddNoticePostBean);
        return jsonHeader;
    }

}
