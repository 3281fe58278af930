/*
 * Request with the shared envelope fields and a body naming its target by eid, toUid and rcid,
 * plus the text content.
 */
package com.prisano.lxm.bean;

public class CommendNewBean {

	public String app;
	public String tk;
	public String ver;
	public CommendBody body;
	public String ts;
	public String seq;
	public String uid;

	public class CommendBody {
		public String eid;
		public String content;
		public String toUid;
		public String type;
		public String rcid;
	}
}
