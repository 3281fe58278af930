/*
 * Reply holder whose var groups messages into social, user and hot-recommend lists, all built from
 * the same wide item type.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class MessageCenterBean {
	public String code;
	public MessageCenterVar var;
	public String seq;
	public String msg;
	public String ts;

	public class MessageCenterVar {
		public List<ListItemBean> socialResultList;
		public List<ListItemBean> userMessageList;
		public List<ListItemBean> hotRecommendResultList;
		
	}
	/**
	 * Shared by all three lists in var, so a field used by one list may be absent from items of
	 * another; the send_ and receive_ fields pair uid, username and avatar for each side.
	 */
	public class ListItemBean {
		public String gid;
		public String add_time;
		public String content;
		public String num;
		public String update_time;
		public String x_content;
		public String avatar;
		public String id;
		public String uid;
		public String hrid;
		public String type;
		public String x_type;
		public String xid;
		public String mid;
		public String sid;
		public String image;
		public String summary;
		public String username;
		public String read_status;
		public String social_type;
		public String optional_para3;
		public String optional_para1;
		public String optional_para2;
		public String send_uid;
		public String receive_uid;
		public String send_username;
		public String receive_username;
		public String send_avatar;
		public String receive_avatar;
	}
}
