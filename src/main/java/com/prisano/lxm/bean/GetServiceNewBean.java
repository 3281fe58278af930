/*
 * Holds a reply whose var yields a single oid string.
 */
package com.prisano.lxm.bean;

/**
 * 请求客服页面接口返回
 */
public class GetServiceNewBean {
	public String code;
	public String msg;
	public String seq;
	public String ts;
	public VarBean var;

	public class VarBean {
		public String oid;
	}
}
