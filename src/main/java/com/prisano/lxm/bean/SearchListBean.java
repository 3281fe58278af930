/*
 * Holds one search reply: a code and data with six result lists, each typed by its own nested
 * class of public string fields. SearchResultAdapter renders four of these lists in its fixed
 * block order and treats a null list as empty.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class SearchListBean {

	public String code;
	public SearchListData data;

	/**
	 * lst_topic and lst_college_thread are not among the four blocks that SearchResultAdapter
	 * shows.
	 */
	public class SearchListData {
		public List<SearchListFortune> lst_fortune_thread;
		public List<SearchListAstrologer> lst_astrologer;
		public List<SearchListTopicDetail> lst_topic_thread;
		public List<SearchListTopic> lst_topic;
		public List<SearchListEssay> lst_essay;
		public List<SearchListCollege> lst_college_thread;

	}

	public class SearchListFortune {
		public String ftid;
		public String gid;
		public String user_group_logo;
		public String title;
		public String summary;
		public String username;
		public String uid;
		public String avatar;
	}


	public class SearchListAstrologer {
		public String aid;
		public String avatar;
		/**
		 * Held as one string, not as a list of SearchListAstrologerLabel.
		 */
		public String lst_lable;
		public String username;
	}

	public class SearchListAstrologerLabel {
		public String alid;
		public String lable_name;
	}


	public class SearchListTopic {
		public String tid;
		public String group_name;
	}


	/**
	 * Topic-thread rows carry ttid and also tid and group_name, the same keys that SearchListTopic
	 * has.
	 */
	public class SearchListTopicDetail {
		public String ttid;
		public String tid;
		public String group_name;
		public String gid;
		public String uid;
		public String username;
		public String user_group_logo;
		public String title;
		public String summary;
		public String avatar;
	}


	public class SearchListEssay {
		public String eid;
		public String gid;
		public String title;
		public String uid;
		public String username;
		public String user_group_logo;
		public String avatar;
		public String summary;
	}


	public class SearchListCollege {
		public String ctid;
		public String gid;
		public String title;
		public String uid;
		public String username;
		public String user_group_logo;
		public String avatar;
		public String summary;
	}

}
