/*
 * Header strings plus a body holding a single ttid.
 */
package com.prisano.lxm.bean;

public class TopicCancelZanBean {
	
	public String app;
	public String tk;
	public String uid;
	public String ver;
	public String ts;
	public String seq;
	public CommendBody body;

	public class CommendBody{
		public String ttid;
	}
}
