/*
 * Asks for a guest session by sending the device's Android ID as uuid over https to user/guest,
 * with no stored uid or login key; the reply is typed as GuestBean.
 */
package com.prisano.lxm.protocol;

import android.provider.Settings;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.GuestBean;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 此界面为游客登录，默认有一个uid,loginkey 
 * a  uuid  app  seq  ts  ver
 */
public class GuestProtocol extends BaseProtocol<GuestBean> {

	@Override
	protected String getServerUrl() {
		return "https://app.service.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "guest");
		// Read through the app context's content resolver each time the map is built.
		map.put("uuid",Settings.System.getString(UIUtils.getContext().getContentResolver(),Settings.Secure.ANDROID_ID));
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", System.currentTimeMillis()+"");
		map.put("ver", UIUtils.getVersionName());

		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "user/guest";
	}

}
