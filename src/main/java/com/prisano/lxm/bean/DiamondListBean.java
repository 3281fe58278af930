/*
 * Task list response: var carries the golds total as a string, along with two task lists.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * ClassName:DiamondListBean
 */
public class DiamondListBean {

	public String code;
	public String msg;
	public String ts;
	public String seq;
	public DiamondVar var;

	public class DiamondVar {
		public List<TaskInfoBean> taskInfoList;
		public List<TaskInfoDayBean> taskInfoDayList;
		public String golds;
	}

	public class TaskInfoBean {
		public String jumpType;
		public String tiid;
		public String taskType;
		public String taskName;
		public String taskStatus;
		public String addGoldCount;
		public String uid;
	}

	/**
	 * Same fields as TaskInfoBean but a separate type, so entries cannot move between taskInfoList
	 * and taskInfoDayList without being copied.
	 */
	public class TaskInfoDayBean {
		public String jumpType;
		public String tiid;
		public String taskType;
		public String taskName;
		public String taskStatus;
		public String addGoldCount;
		public String uid;
	}
}
