/*
 * Holds a recommendation reply in which var.resultList gives one ResultListEntity per item.
 * ResultListEntity is nested inside VarEntity, which is itself an inner class, so building either
 * one needs enclosing instances.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 星图推荐接口返回的实体类
 */
public class HotRecommendBean {

	private static final String TAG = "HotRecommendBean";
	public String code;
	public String msg;
	public String seq;
	public String ts;
	public VarEntity var;

	public class VarEntity {

		public List<ResultListEntity> resultList;

		public class ResultListEntity {
			public String hrid;
			public String summary;
			public String image;
			public String type;
			public String update_time;
			public String xid;
			/**
			 * optional_para1 to optional_para3 are untyped string extras whose meaning this class
			 * does not fix.
			 */
			public String optional_para1;
			public String optional_para2;
			public String optional_para3;
			public String add_time;
		}
	}
}
