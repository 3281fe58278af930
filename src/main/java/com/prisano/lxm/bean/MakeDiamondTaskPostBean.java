/*
 * Header strings plus a body holding a single tiid.
 */
package com.prisano.lxm.bean;

public class MakeDiamondTaskPostBean {
	public String app;
	public String tk;
	public String uid;
	public String ver;
	public String ts;
	public String seq;
	public MakeDiamondTaskPostBody body;
	
	public class MakeDiamondTaskPostBody {
		public String tiid;
	}
}
