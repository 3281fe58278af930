/*
 * Requests the coupon list for the uid stored in preferences through BasePostProtocol, which
 * parses the reply into CouponUceListBean. It reuses CouponListInBean as the request type.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.CouponListInBean;
import com.prisano.lxm.bean.CouponUceListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class CouponProtocol extends BasePostProtocol<CouponUceListBean> {

    @Override
    protected String getCacheName() {
        // The class takes no arguments, so one fixed cache name covers every instance.
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // Returns 0, like CouponNewListProtocol, rather than the 86400000 used by several sibling
        // protocols.
        return 0l;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "couponPost/queryMycouponList.do";
    }

    @Override
    protected String getJson() {
      CouponListInBean couponListInBean = new CouponListInBean();
        couponListInBean.app = "android";
        couponListInBean.seq = "";
        couponListInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        couponListInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        couponListInBean.ts = String.valueOf(System.currentTimeMillis());
        couponListInBean.ver = UIUtils.getVersionName();

        // The body is created but none of its fields is set, whereas CouponNewListProtocol fills
        // price on the same bean type.
        couponListInBean.body = couponListInBean.new CouponListBody();
        return new Gson().toJson(couponListInBean);
    }
}
