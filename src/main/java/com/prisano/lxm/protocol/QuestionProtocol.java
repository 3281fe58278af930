/*
 * Supplies the base address and the sys/switch_service.do path to BaseProtocol, with QuestionBean
 * as the type parameter. Unlike the other classes here, it has no getJson, cache-name or delay
 * override, and it hands its request data over through getParameters as a string map.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.QuestionBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class QuestionProtocol extends BaseProtocol<QuestionBean> {

	@Override
	protected String getServerUrl() {
		return "http://api.service.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		// The map keys match the envelope field names the JSON protocols use: uid, tk, app, seq,
		// ts and ver.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("tk",  PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return null;
	}

	@Override
	protected String getInterfacePath() {
		return "sys/switch_service.do";
	}

}
