/*
 * Supplies BaseProtocol with the "random" action on the user/register path, typed as
 * RegisterLikeLabelBean. It sends the stored user id and loginkey.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.RegisterLikeLabelBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterLikeLabelProtocol extends
		BaseProtocol<RegisterLikeLabelBean> {

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		// The action value matches RandomTopicLabelProtocol; only the path and the response type
		// differ.
		map.put("a", "random");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey",
				PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "user/register";
	}

}
