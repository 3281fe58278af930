/*
 * Fetches the current user's feedback list as a FeedBackInfoBean. Its only inputs are uid and
 * loginkey, read from preferences each time getParameters builds the map, and it calls the
 * "commonFeedBackList" action on the "user/homepage" path.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.FeedBackInfoBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取反馈
 */
public class FeedbackGetPtotocol extends BaseProtocol<FeedBackInfoBean> {
	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<>();
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey",
				PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("a", "commonFeedBackList");
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "user/homepage";
	}

}
