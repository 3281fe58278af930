/*
 * Posts a JSON request for the post list, always starting at index "0" with a count of
 * "2147483647", Integer.MAX_VALUE as text. The body has no other fields that vary, so getCacheName
 * returns one fixed key for every call.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.EssayInListBean;
import com.prisano.lxm.bean.EssayListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 *帖子 列表
 * */
public class EssayNewProtocol extends BasePostProtocol<EssayListBean>{

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		return 1*24*60*60*1000l;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "essayPost/list.do";
	}

	@Override
	protected String getJson() {
		EssayInListBean data = new EssayInListBean();
		data.app="android";
		data.seq="";
		data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		data.ts=System.currentTimeMillis()+"";
		data.ver=UIUtils.getVersionName();
		// The body must be built through data because its type is an inner class of the request
		// bean.
		data.body=data.new EssayListBody();
		data.body.start="0";
		data.body.num=Integer.MAX_VALUE+"";
		Gson gson=new Gson();
		return gson.toJson(data);
	}

}
