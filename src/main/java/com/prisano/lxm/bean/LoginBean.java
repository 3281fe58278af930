/*
 * Reply holder: code, a top-level uid, and var with loginkey, gid, status, its own uid and an int
 * self_relation.
 */
package com.prisano.lxm.bean;

public class LoginBean {
	public UserData var;
	public String code;
	public String uid;

	public class UserData {
		public String loginkey;
		public String gid;
		public String status;
		public String uid;
		public int self_relation;
	}
}
