/*
 * Response for a user's published threads; var and data share one type, and obj_user nests the
 * profile fields together with the lst_user_thread list.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * ClassName:CustomerPublishedBean
 */
public class CustomerPublishedBean {
	
	public String code;
	public String msg;
	public CustomerPublishedData data;
	public CustomerPublishedData var;
	public class CustomerPublishedData {
		public ObjectUser obj_user;
	}

	public class ObjectUser {
		public String user_cover_img;
		public String threads;
		public String user_group_logo;
		public String avatar;
		public String username;
		public String sex;
		public String signatrue;
		public List<UserThread> lst_user_thread;
	}

	public class UserThread {
		public String tid;
		/**
		 * The date is split into separate day and month strings.
		 */
		public String day;
		public String month;
		public String replies;
		public String likes;
		public String summary;
		public String type;
		public String group_name;
		public String ttid;
	}
	
	
}
