/*
 * Header strings plus a body whose only field is eid.
 */
package com.prisano.lxm.bean;

public class EssayZanCancelBean {

	public String app;
	public String tk;
	public String uid;
	public String ver;
	public String ts;
	public String seq;
	public CommendBody body;
	
	public class CommendBody {
		public String eid;
	}
}
