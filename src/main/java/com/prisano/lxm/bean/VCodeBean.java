/*
 * Holds a reply whose var and data are both VCodeData. Each carries its own msg, separate from the
 * top-level msg.
 */
package com.prisano.lxm.bean;

public class VCodeBean {
	public String code;
	public String msg;
	public VCodeData var;
	public VCodeData data;

	public class VCodeData {
		public String msg;
	}
}
