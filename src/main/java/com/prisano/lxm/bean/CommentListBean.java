/*
 * Comment list response; var and data both hold the same CommentListData type, so a reader has to
 * check which one is non-null before reading lst_topic_post.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class CommentListBean {

	public String code;
	public String msg;
	public CommentListData data;
	public CommentListData var;

	public class CommentListData {
		public List<CommentListItem> lst_topic_post;
	}

	public class CommentListItem {
		public String content;
		public String tpid;
		public String uid;
		public String avatar;
		public String update_time;
		/**
		 * Counts such as replies and likes are kept as strings.
		 */
		public String replies;
		public String likes;
		public String rp_uid;
		public String rp_username;
		public String is_like;
		public String is_author;
		public String is_author_thread;
		public String user_group_logo;
		public String constellation_logo;
		public String username;
		public List<String> lst_image;
	}
}
