/*
 * Supplies the "serviceDetail" action on the "astrologer" path for the service named by sid, typed
 * as ServiceDetailBean. It sends the stored user id and loginkey.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ServiceDetailBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class ServiceDetailProtocol extends BaseProtocol<ServiceDetailBean> {
private String sid;
	
	public ServiceDetailProtocol (String sid){
		this.sid = sid;
	}
	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "serviceDetail");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		// The sid given to the constructor is sent as is.
		map.put("sid", sid);
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "astrologer";
	}

}
