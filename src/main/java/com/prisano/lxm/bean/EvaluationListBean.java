/*
 * Evaluation list response whose var holds evaluationList entries with user, service and rating
 * fields.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * App评价列表
 * 
 */
public class EvaluationListBean {

	public String code;
	public String msg;
	public String seq;
	public String ts;
	public VarBean var;

	public class VarBean {
		public List<EvaluationBean> evaluationList;
	}

	public class EvaluationBean {
		public String username;
		public String avatar;
		public String name;
		/**
		 * create_time is a long, while star_level and status stay strings.
		 */
		public long create_time;
		public String service_type;
		public String status;
		public String star_level;
		public String poid;
		public String evaluation_content;
	}
}
