/*
 * Feedback response: var holds lst_common_feedback, and each entry has content, add_time and six
 * image fields, image_1 to image_6.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class FeedBackInfoBean {

	public String code;
	public String msg;
	public DataBean var;

	public class DataBean {
		public List<LstCommonFeedbackBean> lst_common_feedback;

	}

	public class LstCommonFeedbackBean {
		public String fid;
		public String content;
		public String uid;
		public String image_1;
		public String image_2;
		public String image_3;
		public String image_4;
		public String image_5;
		public String image_6;
		public String add_time;
	}
}
