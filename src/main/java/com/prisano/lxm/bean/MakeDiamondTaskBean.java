/*
 * Reply with code, msg, seq and ts, and a var class that declares no fields.
 */
package com.prisano.lxm.bean;

public class MakeDiamondTaskBean {
	public String ts;
	public String seq;
	public String code;
	public MakeDiamondTaskVar var;
	public String msg;
	
	public class MakeDiamondTaskVar {}
}
