/*
 * Header strings plus a body naming ccid and a people count, with the count held as a string.
 */
package com.prisano.lxm.bean;

public class ChatChannelStatusPostBean {
	public String app;
	public String tk;
	public String uid;
	public String ver;
	public String ts;
	public String seq;
	public ChatChannelStatusPostBody body;

	public class ChatChannelStatusPostBody {
		public String ccid;
		public String peopleNum;
	}
}
