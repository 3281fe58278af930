/*
 * Response whose topic list, each item a group name and a tid, may arrive under data or var.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class RandomTopicLabelBean {

	public String code;
	public RandomTopicLabelData data;
	public RandomTopicLabelData var;
	public String msg;
	public String ts;
	public String seq;
	
	public class RandomTopicLabelData{
		public List<RandomTopicLabelItem> lst_topic;
	}
	public class RandomTopicLabelItem{
		public String group_name;
		public String tid;

	}
}
