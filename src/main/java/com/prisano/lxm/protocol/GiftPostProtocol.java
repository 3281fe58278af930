/*
 * Sends a gift in a chat channel as a JSON POST. The constructor keeps the channel, show and gift
 * ids, and getJson wraps them in a GiftPostBean body under a header of version, uid, login key as
 * tk and time; the reply is typed as GiftDataBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.GiftDataBean;
import com.prisano.lxm.bean.GiftPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 赠送礼物的协议
 */
public class GiftPostProtocol extends BasePostProtocol<GiftDataBean>{

	private String chat_channel_id;
	private String channel_show_id;
	private String gift_id;

	public GiftPostProtocol(String chat_channel_id,String show_id,String gift_id) {
		this.chat_channel_id = chat_channel_id;
		// When StringUtil.isEmpty reports the show id empty, "0" is stored in its place.
		if(!StringUtil.isEmpty(show_id)){
		this.channel_show_id = show_id;
		}else {
			this.channel_show_id = "0";
		}
		this.gift_id = gift_id;
		
		
	}


	@Override
	protected String getCacheName() {
		return getServerUrl()+getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		// 1000*60*60 is 3,600,000 ms per hour; multiplying by 24L gives 86,400,000 ms as a long.
		return 1000*60*60*24L;	//24小时缓存
	}

	@Override
	protected String getServerUrl() {
		return "http://app.service.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "gift/give.do";
	}

	@Override
	protected String getJson() {
		GiftPostBean bean = new GiftPostBean();
		bean.ver = UIUtils.getVersionName();
		bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
		bean.tk= PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		bean.ts = String.valueOf(System.currentTimeMillis());
		bean.seq = "";
		bean.app = "android";
		
		// GiftPostBody is an inner class, so it must be created through this bean instance.
		bean.body = bean.new GiftPostBody();
		bean.body.chat_channel_id = chat_channel_id;
		bean.body.channel_show_id = channel_show_id==null?"0":channel_show_id;
		bean.body.gift_id = gift_id;
		
		return new Gson().toJson(bean);
	}


}
