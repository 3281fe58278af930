package com.prisano.lxm.bean;

import java.util.List;

/**
 * Reply holder whose var lists votes; each vote carries its own option list alongside author,
 * counter and status fields.
 */
public class VoteBean {

	public String code;
	public String msg;
	public Var var;
	public String seq;
	public String ts;

	public class Var {
		public List<VoteItem> voteList;
	}
	
	/**
	 * Counts such as views, commentsNumbers and voteTotalNumbers are strings and need parsing
	 * before any arithmetic.
	 */
	public class VoteItem {
		public String vid;
		public String title;
		public String introduction;
		public String image;
		public String createTime;
		public String updateTime;
		public String views;
		public String uid;
		public String username;
		public String avatar;
		public String commentsNumbers;
		public String isRecommended;

		public List<VoteOptions> voteOptionsList;

		public String sex;
		public String constellation;
		public String voteStatus;
		public String voteTotalNumbers;
		public String levelLogo;
		
		
	}
	
	/**
	 * One choice inside a vote, with its own status and vote count.
	 */
	public class VoteOptions {
		public String voId;
		public String voteOptionsName;
		public String voteOptionStatus;
		public String voteNumbers;
	}
}
