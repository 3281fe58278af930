/*
 * Request body of eid and toUid; its CommendBody is a different type from the one in
 * CommendNewBean.
 */
package com.prisano.lxm.bean;

public class EssayZanBean {

	public String app;
	public String tk;
	public String ver;
	public CommendBody body;
	public String ts;
	public String seq;
	public String uid;

	public class CommendBody {
		public String eid;
		public String toUid;
	}
}
