/*
 * Reply holder: code, msg, seq and ts, plus var with accid, uid, createStatus and token.
 */
package com.prisano.lxm.bean;

public class NimLoginBean {
	public String ts;
	public String seq;
	public String code;
	public String msg;
	public Var var;

	public class Var {
		public String accid;
		public String uid;
		public String createStatus;
		public String token;
	}
}
