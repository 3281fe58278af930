/*
 * Essay list response; var and data share EssayListData, so a reader checks which one is non-null
 * before reading lst_essay.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class EssayListBean {

	public String code;
	public String msg;
	public EssayListData var;
	public EssayListData data;

	public class EssayListData {
		public List<EssayBean> lst_essay;
	}

	public class EssayBean {
		public String uid;
		public List<EssayLableBean> lst_essay_lable;
		public String add_time;
		public String eid;
		public String avatar;
		public String summary;
		public String gid;
		public String title;
		public String replies;
		public String username;
		public String cover_img;
	}

	public class EssayLableBean {
		/**
		 * Named lable_name here, unlike label_name in the label type of EssayDetailBean.
		 */
		public String lable_name;
		public String eclid;
	}

}
