/*
 * Holds a reply whose var lists people under wenwenUserist, each entry giving an id, a name, a
 * birth and two locations, all as strings.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 配对--选择朋友 页面数据
 */
public class LoveInfoPostBean {
	
	public String code;
	public String msg;
	public String seq;
	public String ts;
	public LoveInfoPostVar var;
	
	public class LoveInfoPostVar{
		public List<LoveInfoPostItem> wenwenUserist;
	}
	
	public class LoveInfoPostItem{
		public String wenwen_user_id;
		public String name;
		public String birth;
		public String birth_location;
		public String live_location;
	}
}
