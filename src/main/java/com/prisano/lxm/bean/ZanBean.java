/*
 * Holds a reply of code, msg, ts and seq, with no payload.
 */
package com.prisano.lxm.bean;

public class ZanBean {
	public String code;
	public String msg;
	public String ts;
	public String seq;

	/**
	 * Prints only code and msg, leaving out ts and seq, for example ZanBean{code='0', msg='null'}
	 * when msg is unset.
	 */
	@Override
	public String toString() {
		return "ZanBean{" +
				"code='" + code + '\'' +
				", msg='" + msg + '\'' +
				'}';
	}
}
