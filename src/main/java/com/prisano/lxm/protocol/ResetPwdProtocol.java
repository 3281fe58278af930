/*
 * Supplies the "setPasswd" action on user/pwd/reset, typed as ResetPwdBean. It sends the phone,
 * verification code and new password given by the caller, without any stored uid or loginkey.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ResetPwdBean;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdProtocol extends BaseProtocol<ResetPwdBean>{
	
	private String phone;
	private String newPwd;
	private String vcode;

	/**
	 * Arguments arrive as phone, vcode, newPwd, which differs from the field order.
	 */
	public ResetPwdProtocol(String phone,String vcode,String newPwd) {
		this.phone=phone;
		this.vcode=vcode;
		this.newPwd=newPwd;
	}
	
	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "setPasswd");
		map.put("phone", phone);
		map.put("vcode", vcode);
		map.put("new_passwd", newPwd);
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
		
	}

	@Override
	protected String getInterfacePath() {
		return "user/pwd/reset";
	}

}
