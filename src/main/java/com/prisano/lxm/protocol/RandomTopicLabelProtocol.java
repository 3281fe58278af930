/*
 * Supplies BaseProtocol with the address, the path "topic" and the parameters for the "random"
 * action, typed as RandomTopicLabelBean. The credentials come from stored preferences.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.RandomTopicLabelBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class RandomTopicLabelProtocol extends BaseProtocol<RandomTopicLabelBean> {

	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "random");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("app", "android");
		map.put("seq", "");
		// Each call to getParameters takes a fresh timestamp, so a rebuilt request never reuses an
		// older ts.
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "topic";
	}

}
