/*
 * Reply holder: code and msg, plus data carrying str_all_year_id and a list of fortune threads,
 * each with cover image, summary, ftid and title.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class FortuneIndexBean {
	public String code;
	public FortuneIndexData data;
	public String msg;

	public class FortuneIndexData {
		public String str_all_year_id;
		public List<FortuneThread> lst_fortune_thread;
	}

	public class FortuneThread {
		public String cover_img;
		public String summary;
		public String ftid;
		public String title;
	}

}
