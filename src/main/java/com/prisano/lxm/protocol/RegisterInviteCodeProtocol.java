/*
 * Supplies the parameters for the "apply" operation on user/invite_code.do, sending the caller's
 * invite code with the stored user id and loginkey. The response is typed only as Object.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RegisterInviteCodeProtocol extends BaseProtocol<Object> {
	
	private String invite_code_number;
	
	public RegisterInviteCodeProtocol(String invite_code_number) {
		this.invite_code_number = invite_code_number;
	}
	
	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("tk", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		// new Date().getTime() gives the same epoch milliseconds as System.currentTimeMillis used
		// elsewhere.
		map.put("ts", String.valueOf(new Date().getTime()));
		map.put("app", "android");
		map.put("ver", UIUtils.getVersionName());
		map.put("seq", "");
		map.put("op", "apply");
		map.put("invite_code_number", invite_code_number);
		return map;
		
	}

	@Override
	protected String getInterfacePath() {
		return "user/invite_code.do";
	}

}
