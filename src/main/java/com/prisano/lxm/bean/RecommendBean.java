/*
 * Response whose data holds one recommended topic: its group details and counters, plus a list of
 * threads, each with author, counts and flags.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class RecommendBean {

	public String code;
	public RecommendData data;

	public class RecommendTopic {
		public List<RecommendItem> lst_topic_thread;
		public String is_follow_group;
		public String group_logo;
		public String digests;
		public String group_name;
		/**
		 * Counters such as threads, joins and posts are Strings, not numbers.
		 */
		public String threads;
		public String joins;
		public String posts;
		public String news;
		public String introduction;
		public String tid;
	}

	public class RecommendItem {
		public List<String> lst_image;
		public String likes;
		public String summary;
		public String ttid;
		public String uid;
		public String replies;
		public String cover_img;
		public String username;
		public String is_author;
		public String avatar;
		/**
		 * The is_ flags are Strings, so checks compare text rather than booleans.
		 */
		public String is_top;
		public String is_hot;
		public String update_time;
		public String is_essence;
		public String is_like;
		public String user_group_logo;

	}

	public class RecommendData {
		public RecommendTopic obj_topic;
	}
}
