/*
 * User profile response; var and data share the CustomHomeData type, so a reader checks which one
 * is non-null before reading obj_user.
 */
package com.prisano.lxm.bean;

/**
 * ClassName:CustomerHomeBean
 */
public class CustomerHomeBean {

	public String code;
	public String msg;
	
	public CustomHomeData var;
	public CustomHomeData data;

	public class CustomHomeData {
		public ObjectUser obj_user;
	}

	public class ObjectUser {
		public String username;
		public String gid;
        public String birth;
        public String marital_status;
		public String avatar;
		public String sex;
		/**
		 * Numeric-looking fields such as age, post_count and grade are strings.
		 */
		public String age;
		public String constellation;
		public String post_count;
		public String phone;
		public String address;
		public String user_group_logo;
		public String user_cover_img;
		public String grade;
		public String signatrue;
	}
}
