/*
 * Requests the golds trade record for the stored uid through BasePostProtocol, which parses the
 * reply into DiamondDetailBean. The constructor takes no parameters, so two requests differ only
 * in the preference values read and the timestamp.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.DiamondDetailBean;
import com.prisano.lxm.bean.DiamondDetailPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class DiamondDetailProtocol extends BasePostProtocol<DiamondDetailBean> {
    @Override
    protected String getCacheName() {
        // One fixed cache name serves every instance.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // 86400000 is 24 × 60 × 60 × 1000; BasePostProtocol decides how the value is used.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "golds/queryGoldsTradeRecord.do";
    }

    @Override
    protected String getJson() {
        DiamondDetailPostBean detailPostBean = new DiamondDetailPostBean();
        detailPostBean.ver = UIUtils.getVersionName();
        detailPostBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        detailPostBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        detailPostBean.ts = String.valueOf(System.currentTimeMillis());
        detailPostBean.seq = "";
        detailPostBean.app = "android";
        // The body is created but left empty, and only the envelope fields above carry data.
        detailPostBean.body = detailPostBean.new DiamondDetailPostBody();
        return    new Gson().toJson(detailPostBean);
    }
}
