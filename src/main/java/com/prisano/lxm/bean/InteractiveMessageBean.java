/*
 * Holds an interaction-message reply with the same envelope and nesting as HotRecommendBean, a
 * var.resultList of ResultListEntity, but its rows are messages. Each row holds sender and
 * receiver ids, content, type fields and read_status.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 互动消息接口返回的实体类
 */
public class InteractiveMessageBean {

	private static final String TAG = "HotRecommendBean";
	public String code;
	public String msg;
	public String seq;
	public String ts;
	public VarEntity var;

	public class VarEntity {

		public List<ResultListEntity> resultList;

		public class ResultListEntity {
				public String content;
				public String gid;
				public String receive_uid;
				public String sid;
				public String send_uid;
				public String username;
				public String uid;
				public String x_type;
				public String avatar;
				public String image;
				public String add_time;
				public String id;
				public String x_content;
				public String xid;
				public String social_type;
				/**
				 * read_status is a string like every other row field, so checking it means
				 * comparing text.
				 */
				public String read_status;
			}
	}
}
