package com.prisano.lxm.bean;

/**
 * 星图推荐接口传过来的实体类
 */
public class HotRecommendPostBean {

	public String app;
	public String uid;
	public String tk;
	public String seq;
	public String ts;
	public String ver;
	public HotRecommendPostBody body;

	public class HotRecommendPostBody {
		public String addTime; // 非必传----上次推荐到的时间点 int型（long型）
		/**
		 * Initialised so the required count is sent even when callers never set it.
		 */
		public String num = "20"; // 必传--------需要推荐 的条数 int型
		public String start; // 'start' said when only 'first=1' this param is
								// available and tell the position we will
								// start

	}
	


}
