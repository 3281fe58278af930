/*
 * Holds a reply whose var gives a uid, a username and an avatar.
 */
package com.prisano.lxm.bean;

/**
 * 帮助接口返回
 */
public class HelpBean {
	public String code;
	public String msg;
	public String seq;
	public String ts;
	public HelpVar var;

	public class HelpVar {
		public String uid;
		public String username;
		public String avatar;

	}
}
