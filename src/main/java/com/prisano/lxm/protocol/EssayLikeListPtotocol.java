/*
 * Posts a JSON request for the users who liked one post, identified by eid. It reuses the
 * ActivityInBean envelope, whose body carries only that eid, and each eid gets its own key from
 * getCacheName.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ActivityInBean;
import com.prisano.lxm.bean.EssayLikeUserListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class EssayLikeListPtotocol extends BasePostProtocol<EssayLikeUserListBean>{
	private String eid;

	public EssayLikeListPtotocol(String eid) {
		this.eid=eid;
	}

	@Override
	protected String getCacheName() {
		// A null eid would make this concatenation append the text "null".
		return getServerUrl() + getInterfacePath() + eid;
	}

	@Override
	protected Long initDelayedTime() {
		// Yields 86,400,000 milliseconds, one day, handed to the base class as its delay value.
		return 1*24*60*60*1000l;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "essayPost/listLikeUser.do";
	}

	@Override
	protected String getJson() {
		ActivityInBean data = new ActivityInBean();
		 data.app="android";
		 data.seq="";
		 data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		 data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		 data.ts=System.currentTimeMillis()+"";
		 data.ver=UIUtils.getVersionName();
		 data.body=data.new ActivityInBody();
		 data.body.eid=eid;
		Gson gson=new Gson();
		return gson.toJson(data);
	}

}
