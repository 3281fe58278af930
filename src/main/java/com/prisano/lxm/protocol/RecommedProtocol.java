/*
 * Supplies BaseProtocol with the path "topic" and the "detail" action for one topic, typed as
 * RecommendBean. The caller's tid and type are sent alongside the stored credentials.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.RecommendBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class RecommedProtocol extends BaseProtocol<RecommendBean> {

	private String type;
	private String tid;

	/**
	 * The argument order is tid then type, the reverse of the field order.
	 */
	public RecommedProtocol(String tid, String type) {
		this.type = type;
		this.tid = tid;

	}

	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("a", "detail");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey",
				PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		// Both values are put in as given; a null is stored as a null map value.
		map.put("tid", tid);
		map.put("type", type);
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "topic";
	}

}
