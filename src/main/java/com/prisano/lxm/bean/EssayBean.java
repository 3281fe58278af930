/*
 * Plain data holder for a response made of a status code, a message and a data object whose
 * lst_essay list holds Essay records. It has no behaviour; each field keeps the name of its key,
 * and the example values sit beside it.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class EssayBean {
	/**
	 * 返回码
	 */
	public String code;  //"code":"1"
	/**
	 * 返回消息
	 */
	public String msg;   //"msg":"成功"
	
	public EssayData data;

	/**
	 * Non-static inner class, so every EssayData instance needs an enclosing EssayBean instance;
	 * the same holds for Essay below.
	 */
	public class EssayData {
		
		public List<Essay> lst_essay;
	}
	
	public class Essay {
		
		/**
		 * "eid":"E1000001"
		 */
		public String eid;
		/**
		 * "uid":"U1000001"
		 */
		public String uid;
		/**
		 * 用户名
		 */
		public String username;
		/**
		 * 头像地址
		 */
		public String avatar;
		/**
		 * "add_time":"1388805195"
		 */
		public long add_time;
		/**
		 * 问答个数
		 * "replies":"1"
		 */
		public long replies;
		/**
		 * "title":"请问这个菜的做法？"
		 */
		public String title;
		/**
		 * "summary":"糯米酒、青菜切碎、金针菇"
		 */
		public String summary;
		/**
		 * "cover_img":"http://localhost/image1.jpg"
		 */
		public String cover_img;
		/**
		 * "gid":"D1000001"
		 */
		public String gid;
	}
	
}
