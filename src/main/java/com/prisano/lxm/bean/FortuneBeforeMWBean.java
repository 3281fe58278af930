/*
 * Response with code, msg and a data field (no var) holding lst_fortune_thread, whose entries keep
 * their times and replies as strings.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class FortuneBeforeMWBean {
	
	public String code;
	public String msg;
	public FortuneBeforeMWData data;
	public class FortuneBeforeMWData {
		public List<FortuneThread> lst_fortune_thread;
	}

	public class FortuneThread {
		public String cover_img;
		public String start_time;
		public String summary;
		public String end_time;
		public String replies;
		public String ftid;
		public String title;
	}
}
