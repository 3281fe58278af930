/*
 * Fetches recommended groups as a JSON POST. getJson fills a GroupPostBean header with platform,
 * login key, uid, time and version and no request-specific data, and the reply is typed as
 * GroupBean with a 24-hour cache.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GroupBean;
import com.prisano.lxm.bean.GroupPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 推荐群组
 */
public class GroupPostProtocol extends BasePostProtocol<GroupBean>{
	

	@Override
	protected String getCacheName() {
		return getServerUrl()+getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		return 1000*60*60*24L;	//24小时缓存
	}

	@Override
	protected String getServerUrl() {
		return "http://app.service.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "recommended/getRecommendeds.do";
	}

	@Override
	protected String getJson() {
		GroupPostBean bean = new GroupPostBean();
		bean.app = "android";
		bean.seq = "";
		bean.tk= PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		bean.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		bean.ts = String.valueOf(System.currentTimeMillis());
		bean.ver = UIUtils.getVersionName();
		// The body is created empty rather than left null, because Gson leaves out null fields and
		// the body object would then be missing from the JSON.
		bean.body = bean.new GroupPostBody();
		String json = new Gson().toJson(bean);
		
		return json;
	}


}
