/*
 * Three strings from a reply: code, msg and an oid.
 */
package com.prisano.lxm.bean;

public class GetServiceBean {
	public String code;
	public String msg;
	public String oid;
}
