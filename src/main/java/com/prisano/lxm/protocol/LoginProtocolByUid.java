/*
 * Signs in again with the uid and login key already stored in preferences, over https to the same
 * user/login path as phone login but with action dologin; the reply is typed as LoginBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.LoginBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginProtocolByUid extends BaseProtocol<LoginBean> {

	@Override
	protected String getServerUrl() {
		return "https://app.service.example/";
	}

	@Override
	protected Map<String,String> getParameters(){
		Map<String, String> map = new HashMap<String, String>();
		// On the shared user/login path, only this action value separates this request from phone
		// login.
		map.put("a", "dologin");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", System.currentTimeMillis()+"");
		map.put("ver", UIUtils.getVersionName());
		
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "user/login";
	}

}
