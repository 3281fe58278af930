/*
 * Request with the shared envelope fields and a body of num, start and eid, all strings.
 */
package com.prisano.lxm.bean;

public class EssayInBean {

	public String seq;
	public String uid;
	public String ver;
	public String tk;
	public String ts;
	public String app;
	public class EssayInBody {
		public String num;
		public String start;
		public String eid;
	}
	public EssayInBody body;
}
