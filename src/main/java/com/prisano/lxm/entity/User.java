/*
 * Plain holder of the signed-in user's uid, login key, role type and status, all kept as strings;
 * the setters store whatever they get, null included, and the getters return it unchanged.
 */
package com.prisano.lxm.entity;

/**
 * 当前登录用户（AppContext 从配置中读出）
 */
public class User {
	private String uid;
	private String loginkey;
	private String roleType;
	private String status;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLoginkey() {
		return loginkey;
	}

	public void setLoginkey(String loginkey) {
		this.loginkey = loginkey;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
