/*
 * Response whose var returns a loginkey, uid, status and gid, alongside code and msg.
 */
package com.prisano.lxm.bean;

/**
 * 注册用户实体类
 */

public class RegisterBean {

	public String code;
	public RegisterData var;
	public String msg;

	public class RegisterData {
		public String loginkey;
		public String uid;
		public String status;
		public String gid;
	}
}
