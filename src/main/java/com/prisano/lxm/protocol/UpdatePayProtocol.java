/*
 * Reports a paid order through BaseProtocol's parameter map at pay_order.do, with op set to
 * update. The order id, business type and business id come from the constructor. The identity
 * fields come from preferences, and ts comes from the clock at each getParameters call.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ActiveBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdatePayProtocol extends BaseProtocol<ActiveBean> {

    private String order_id;
    private String biz_type;
    private String biz_id;

    public UpdatePayProtocol(String order_id, String biz_type, String biz_id) {
        this.order_id = order_id;
        this.biz_type=biz_type;
        this.biz_id=biz_id;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String,String> params=new HashMap<>();
        params.put("op","update");
        params.put("order_id",order_id);
        // The status is fixed, so this class can only report PAYED.
        params.put("pay_status", "PAYED");
        params.put("biz_type",biz_type);
        params.put("bize_id",biz_id);
        params.put("uid", PreferenceUtils.getString(UIUtils.getContext(),"uid"));
        params.put("loginkey",PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));
        params.put("app","android");
        params.put("seq", "");
        params.put("ts",String.valueOf(System.currentTimeMillis()));
        params.put("ver", UIUtils.getVersionName());
        return params;
    }

    @Override
    public ActiveBean loadData() throws Exception {
        return super.loadData();
    }

    @Override
    protected String getInterfacePath() {
        return "pay_order.do";
    }
}
