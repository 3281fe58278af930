/*
 * Holds a reply of code and msg whose var carries one avatar string. It has no ts or seq.
 */
package com.prisano.lxm.bean;

public class updateAvatarBean {

	public String code;
	public String msg;
	public updateAvatarData var;

	public class updateAvatarData {
		public String avatar;
	}
}
