/*
 * Supplies the "list" action on the "search" path, typed as SearchListBean. It sends the caller's
 * keyword with the stored credentials.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.SearchListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchProtocol extends BaseProtocol<SearchListBean>{
	
	private String keyword;

	public SearchProtocol(String keyword) {
		this.keyword = keyword;
	}
	
	@Override
	protected String getServerUrl() {
		return "https://api.demo-app.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "list");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		// The keyword is sent exactly as passed. Any trimming or empty check has to happen before
		// construction.
		map.put("keyword", keyword);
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
