/*
 * Bare response holding only code, msg, ts and seq, with no payload.
 */
package com.prisano.lxm.bean;

public class DeleteBean {

	public String code;
	public String msg;
	public String ts;
	public String seq;

}
