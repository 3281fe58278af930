/*
 * Header strings plus a body naming gift_id, channel_show_id and chat_channel_id.
 */
package com.prisano.lxm.bean;

public class GiftPostBean {

	public String ts;
	public String uid;
	public String tk;
	public String app;
	public String ver;
	public String seq;
	public GiftPostBody body;
	
	public class GiftPostBody {
		public String gift_id;
		public String channel_show_id;
		public String chat_channel_id;
	}
}
