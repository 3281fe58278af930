/*
 * Holds a reply whose var groups three recommendation lists, for activities, votes and topics.
 * Each list has its own element type, and vote entries nest a further list of GroupVoteOption.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class GroupBean {
	public String code;
	public String msg;
	public String seq;
	public String ts;
	public GroupVar var;

	public class GroupVar {
		public List<GroupActivityRecommend> acticityRecommendedList;
		public List<GroupVoteRecommend> voteRecommendedList;
		public List<GroupTopicRecommend> topicThreadRecommendedList;
	}

	public class GroupVoteRecommend {
		public String introduction;
		public String title;
		public String image;
		public String vid;
		/**
		 * [{"voteOptionsName":"get","voteNumbers":"1"}]
		 */
		public List<GroupVoteOption> voteOptionsList;
		public String voteStatus;
	}

	public class GroupActivityRecommend {
		public String coverImg;
		/**
		 * <p>activityAddress.province</p>
		 * <p>activityAddress.city</p>
		 * <p>activityAddress.detail</p>
		 */
		public String address;
		public String joins;
		/**
		 * startTime and endTime are strings, so comparing them needs parsing first.
		 */
		public String endTime;
		public String aid;
		public String startTime;
		public String title;
	}

	public class GroupVoteOption {
		public String voteOptionsName;
		/**
		 * voteNumbers is a string, as the quoted "1" in the sample above shows. Tallying the
		 * options therefore means parsing each value before adding them.
		 */
		public String voteNumbers;
	}

	public class GroupTopicRecommend {
		public String username;
		public String levelLogo;
		public String avatar;
		public String constellation;
		/**
		 * <li>male</li>
		 * <li>female</li>
		 */
		public String sex;
		public String grade;
		public String constellationLogo;
		public String summary;
		public String ttid;
		public String bannerImage;
	}

}
