/*
 * Supplies the server address, the path pay_order.do and the parameters for listing orders, typed
 * as PayListBean. The user id and loginkey come from preferences.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.PayListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class PayListProtocol extends BaseProtocol<PayListBean> {

	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("op", "list");
		// Fixed at "0", so only that one page is ever requested.
		map.put("order_page_index", "0");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		// The loginkey preference is sent under the key "tk" here.
		map.put("tk", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "pay_order.do";
	}

}
