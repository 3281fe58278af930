/*
 * Request with the shared envelope fields and a body of num and start strings only.
 */
package com.prisano.lxm.bean;

public class EssayInListBean {

	public String seq;
	public String uid;
	public String ver;
	public String tk;
	public String ts;
	public String app;
	public class EssayListBody {
		public String num;
		public String start;
	}
	public EssayListBody body;
}
