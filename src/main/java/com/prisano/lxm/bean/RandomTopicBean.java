/*
 * Request envelope with an empty body class; only the caller fields are sent.
 */
package com.prisano.lxm.bean;

public class RandomTopicBean {

	public String app;
	public String uid;
	public String seq;
	public String ts;
	public String ver;
	public String tk;
	public RandomTopicBeanBody body;

	public class RandomTopicBeanBody {
		
	}
}
