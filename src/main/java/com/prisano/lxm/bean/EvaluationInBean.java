/*
 * Request with the shared envelope fields and a body of ids, status, evaluation_content and
 * star_level, every field a string.
 */
package com.prisano.lxm.bean;

public class EvaluationInBean {

	public String seq;
	public String uid;
	public String ver;
	public String tk;
	public String ts;
	public String app;
	public EvaluationBody body;

	public class EvaluationBody {
		public String aid;
		public String sid;
		public String cid;
		public String status;
		public String poid;
		public String evaluation_content;
		public String star_level;
	}

}
