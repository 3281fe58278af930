/*
 * Asks for the coupon data of one astrologer service, identified by sid. The sid is posted in the
 * body under the shared header of stored uid, login key, platform, timestamp and version. getJson
 * serializes the full bean for sending, and separately logs a serialization of just the body
 * through Logger.d.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AstToDiceInBean;
import com.prisano.lxm.bean.DisAstSerCouponBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

public class AstToDiceProtocol extends BasePostProtocol<DisAstSerCouponBean> {


    private String sid;

    public AstToDiceProtocol(String sid) {
        super();
        this.sid = sid;

    }

    @Override
    protected String getCacheName() {
        // sid is appended directly, so each service gets its own cache name. For example, sid "s7"
        // adds "s7" after the interface path, and a null sid appends "null".
        return getServerUrl() + getInterfacePath() + sid;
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
        return "astrologer/astrologerServiceCoupon.do";
    }

    @Override
    protected String getJson() {
        AstToDiceInBean astToDiceInBean = new AstToDiceInBean();
        astToDiceInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        astToDiceInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        astToDiceInBean.app = "android";
        astToDiceInBean.seq = "";
        astToDiceInBean.ts = String.valueOf(System.currentTimeMillis());
        astToDiceInBean.ver = UIUtils.getVersionName();
        astToDiceInBean.body = astToDiceInBean.new AstToDiceBody();
        astToDiceInBean.body.sid = this.sid;
        Gson gson = new Gson();
        // The full request, header included, is what gets returned; the second toJson call makes a
        // separate string used only for the log line.
        String jsonHeader = gson.toJson(astToDiceInBean);
        // only the body is logged, the header carries the login token
        Logger.d(gson.toJson(astToDiceInBean.body));
        return jsonHeader;
    }
}
