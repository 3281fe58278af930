/*
 * Crash log response; the var type has no fields, so only code, msg, seq and ts carry data.
 */
package com.prisano.lxm.bean;

public class CrashLogBean {
	public String code;
	public String msg;
	public String seq;
	public String ts;
	public CrashLogVar var;

	public class CrashLogVar {

	}
}
