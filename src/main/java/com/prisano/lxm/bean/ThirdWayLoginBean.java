/*
 * Holds a reply of code, msg, ts and seq, plus a nested var carrying loginkey, regMark and uid.
 */
package com.prisano.lxm.bean;

public class ThirdWayLoginBean {
	public String code;
	public String msg;
	public String ts;
	public String seq;

	public ThirdWayLoginVar var;

	public class ThirdWayLoginVar {
		public String loginkey;
		public String regMark;

		public String uid;
	}
}
