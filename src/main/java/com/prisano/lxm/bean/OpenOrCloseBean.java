/*
 * Reply with code, msg, seq and ts, and a var class that declares no fields.
 */
package com.prisano.lxm.bean;

public class OpenOrCloseBean {
	public String ts;
	public String seq;
	public String code;
	public OpenOrCloseVar var;
	public String msg;
	
	public class OpenOrCloseVar {}
}
