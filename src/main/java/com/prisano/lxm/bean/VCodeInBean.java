/*
 * Builds a request of app, uid, tk, ver, ts and seq, whose body carries a single phone string.
 */
package com.prisano.lxm.bean;

public class VCodeInBean {

	public String app;
	public String uid;
	public String tk;
	public String ver;
	public String ts;
	public String seq;
	public VCodeBody body;

	public class VCodeBody {
		public String phone;
	}
}
