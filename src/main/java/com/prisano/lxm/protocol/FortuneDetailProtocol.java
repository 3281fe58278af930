/*
 * Loads the detail of one fortune entry, chosen by the ftid given at construction, as a
 * FortuneDetailBean. It uses the "detail" action on the "fortune/thread" path, the same path as
 * the past-fortune query in FortuneBeforeMWProtocol, and sends the common uid, loginkey, app, ts
 * and ver fields.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.FortuneDetailBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class FortuneDetailProtocol extends BaseProtocol<FortuneDetailBean> {

	private String ftid;

	public FortuneDetailProtocol(String ftid) {
		this.ftid = ftid;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<>();
		map.put("a", "detail");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey",
				PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("ftid", ftid);
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "fortune/thread";
	}

}
