/*
 * Reply holder whose data lists groups under lst_college, each with cid, name, logo, and join, hot
 * and member-count values held as strings.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class RegisterLikeLabelBean {
	public String code;
	public RegisterLikeLabelData data;
	public String msg;

	public class RegisterLikeLabelData {
		public List<RegisterLikeLabelItem> lst_college;
	}

	public class RegisterLikeLabelItem {
		public String cid;
		public String group_name;
		public String group_logo;
		public String is_join;
		public String is_hot;
		public String joins;
	}
}
