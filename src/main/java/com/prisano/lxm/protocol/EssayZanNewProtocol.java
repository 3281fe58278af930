/*
 * Posts a JSON request to the like endpoint for one post, sending the toUid and eid given to the
 * constructor. Both fields are final, so an instance always targets the same pair, and that pair
 * also forms its key from getCacheName.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.EssayZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 帖子点赞
 * */
public class EssayZanNewProtocol extends BasePostProtocol<AddBean>{
	private final String toUid;
	private final String eid;

	public EssayZanNewProtocol(String toUid, String eid) {
		this.toUid=toUid;
		this.eid=eid;
	}

	@Override
	protected String getCacheName() {
		// The underscore keeps pairs apart: toUid "12" with eid "3" gives "12_3", while "1" with
		// "23" gives "1_23".
		return getServerUrl() + getInterfacePath() + toUid + "_" + eid;
	}

	@Override
	protected Long initDelayedTime() {
		return 0*24*60*60*1000l;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "essayPost/addLikeAndCancel.do";
	}

	@Override
	protected String getJson() {
		EssayZanBean data = new EssayZanBean();
		// These reads pass "" as a default, unlike the two-argument calls in the sibling
		// protocols.
		data.uid=PreferenceUtils.getString(UIUtils.getContext(), "uid","");
		data.tk=PreferenceUtils.getString(UIUtils.getContext(), "loginkey","");
		data.app="android";
		data.seq="";
		data.ts=System.currentTimeMillis()+"";
		data.ver=UIUtils.getVersionName();
		data.body=data.new CommendBody();
		data.body.toUid=toUid;
		data.body.eid=eid;
		Gson gson=new Gson();
		return gson.toJson(data);
	}

}
