/*
 * Posts a record for an advertising item. getJson fills an AdvertiseRecordPostBean envelope with
 * the stored uid and login key, a timestamp and the version, puts acaid and paramUrl into its body
 * and serializes it all with Gson. The cache name and a zero delay value are supplied to the base
 * class alongside the URL and path.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AdvertiseRecordPostBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class AdvertiseRecordPostProtocol extends BasePostProtocol<VoteDetailCommentBean> {
    private String acaid;
    private String paramUrl;

    public AdvertiseRecordPostProtocol(String acaid, String paramUrl) {
        this.acaid = acaid;
        this.paramUrl = paramUrl;
    }

    @Override
    protected String getCacheName() {
        // Appending acaid gives each id its own cache name; for example, an id of "12" makes the
        // name end in "addAdvertisingRecord.do12".
        return getServerUrl() + getInterfacePath() + acaid;
    }

    @Override
    protected Long initDelayedTime() {
        // Zero delay, unlike the one-day value that the cancel-like POST returns.
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.api-server.example/";

    }

    @Override
    protected String getInterfacePath() {
        return "advertising/addAdvertisingRecord.do";
    }

    @Override
    protected String getJson() {
        AdvertiseRecordPostBean advertiseRecordPostBean = new AdvertiseRecordPostBean();
        advertiseRecordPostBean.app = "android";
        advertiseRecordPostBean.seq = "";
        advertiseRecordPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        advertiseRecordPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        advertiseRecordPostBean.ts = String.valueOf(System.currentTimeMillis());
        advertiseRecordPostBean.ver = UIUtils.getVersionName();
        // Creating the inner body class needs the outer bean instance, which is why the
        // outer-instance form of new is used.
        advertiseRecordPostBean.body = advertiseRecordPostBean.new AdvertiseRecordPostBody();
        advertiseRecordPostBean.body.acaid = acaid;
        advertiseRecordPostBean.body.paramUrl = paramUrl;
        return new Gson().toJson(advertiseRecordPostBean);
    }
}
