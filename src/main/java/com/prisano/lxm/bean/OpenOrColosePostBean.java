/*
 * Header strings plus a body with a type string and chat_channel_id.
 */
package com.prisano.lxm.bean;

public class OpenOrColosePostBean {
	public String app;
	public String tk;
	public String uid;
	public String ver;
	public String ts;
	public String seq;
	public OpenOrColosePostBody body;

	public class OpenOrColosePostBody {
		public String type;
		public String chat_channel_id;
	}
}
