/*
 * Request with the shared envelope fields and a body of aid and minTime, with minTime held as a
 * string.
 */
package com.prisano.lxm.bean;

/**
 * App评价列表
 * 
 */
public class EvaluationListInBean {

	public String seq;
	public String uid;
	public String ver;
	public String tk;
	public String ts;
	public String app;
	public EvaluationListBody body;

	public class EvaluationListBody {
		public String aid;
		public String minTime;
	}

}
