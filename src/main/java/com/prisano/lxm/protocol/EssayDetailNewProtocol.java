/*
 * Posts a JSON request for the detail of the post whose id is passed to the constructor. The id is
 * appended to the key from getCacheName, so each post gets its own key. getJson puts the id in the
 * body along with a start index and a count.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.EssayDetailBean;
import com.prisano.lxm.bean.EssayInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 帖子详情
 * */
public class EssayDetailNewProtocol extends BasePostProtocol<EssayDetailBean>{
	private String eid;

	public EssayDetailNewProtocol(String eid) {
		this.eid=eid;
	}

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath()+eid;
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
		return "essayPost/detailExt.do";
	}

	@Override
	protected String getJson() {
		EssayInBean data = new EssayInBean();
		data.app="android";
		data.seq="";
		data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid");
		data.ts=System.currentTimeMillis()+"";
		data.ver=UIUtils.getVersionName();
		data.body=data.new EssayInBody();
		data.body.eid=eid;
		// The range starts at "0", and num is "2147483647", the decimal text of Integer.MAX_VALUE
		// and the largest count an int can hold.
		data.body.start="0";
		data.body.num=Integer.MAX_VALUE+"";
		Gson gson=new Gson();
		return gson.toJson(data);
	}

}
