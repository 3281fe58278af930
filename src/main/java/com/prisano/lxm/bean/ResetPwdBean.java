/*
 * Response with only a code and a message; no payload is returned.
 */
package com.prisano.lxm.bean;

/**
 * 用于接受修改密码返回的数据
 */

public class ResetPwdBean {

	public String code;
	public String msg;
}
