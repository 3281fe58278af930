/*
 * Reply holder with code, msg, seq and ts strings, and a payload of user details, counts kept as
 * strings, and a list of course strings.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class ChatChannelStatusBean {
	public String code;
	public ChatChannelStatusVar var;
	public String seq;
	public String msg;
	public String ts;

	public class ChatChannelStatusVar {
		public String goldsNum;
		public String avatar;
		public String username;
		public String playStatus;
		public String popularityNumber;
		public List<String> courseList;
		public String peopleNum;
	}
}
