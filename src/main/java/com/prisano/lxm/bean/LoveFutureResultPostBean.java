/*
 * Holds a reply whose var wraps one LoveFutureResultItem as fateResult. result_value is an int
 * here, while match_rate, create_time and the other fields are strings.
 */
package com.prisano.lxm.bean;

/**
 * 配对结果页面数据
 */
public class LoveFutureResultPostBean {
	
	public String code;
	public String msg;
	public String seq;
	public String ts;
	public LoveFutureResultPostVar var;
	
	public class LoveFutureResultPostVar{
		public LoveFutureResultItem fateResult;
	}

	public class LoveFutureResultItem{
		public String afrid;
		public int result_value;
		public String match_rate;
		public String match_msg;
		public String create_time;
		public String problem;
		public String love_view_point_1;
		public String love_view_point_2;
		public String wuid1;
		public String wuid2;
	}
}
