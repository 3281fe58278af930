/*
 * Supplies the "listWithUid" action on the "search" path, typed as SearchRecordBean, with the
 * stored user id and loginkey. It needs no caller input.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.SearchRecordBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchRecordProtocol extends BaseProtocol<SearchRecordBean>{

	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "listWithUid");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "search";
	}

}
