/*
 * Builds the POST for topic/random.do, with RandomTopicLabelBean as the type parameter. The
 * outgoing RandomTopicBean receives only envelope fields, and no body is set on it here.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.RandomTopicBean;
import com.prisano.lxm.bean.RandomTopicLabelBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class RandomTopicNewProtocol extends BasePostProtocol<RandomTopicLabelBean> {

	@Override
	protected String getCacheName() {
		return getServerUrl() + getInterfacePath();
	}

	@Override
	protected Long initDelayedTime() {
		return 1000 * 60 * 60 * 24l;
	}

	@Override
	protected String getServerUrl() {
		return "http://api.service.example/";
	}

	@Override
	protected String getInterfacePath() {
		return "topic/random.do";
	}
	
	@Override
	protected String getJson() {
		 // The outgoing bean type (RandomTopicBean) is different from the class's type parameter
		 // (RandomTopicLabelBean).
		 RandomTopicBean postBean = new RandomTopicBean();
		 postBean.app = "android";
		 postBean.seq = "";
		 postBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
		 postBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
		 postBean.ts = String.valueOf(System.currentTimeMillis());
		 postBean.ver = UIUtils.getVersionName();
		 // By default Gson leaves out null fields, so a preference read that returned null would
		 // drop that key from the JSON.
		 return new Gson().toJson(postBean);
	}

}
