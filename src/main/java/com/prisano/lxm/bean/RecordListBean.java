/*
 * Response whose var pages recorded videos: a list grouped by ccrf_csid, each group holding
 * sub-videos with URLs, sizes, times and a snapshot.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class RecordListBean {

	public String code;
	public RecordListVar var;
	public String msg;
	public String ts;
	public String seq;

	public class RecordListVar {
		public List<VideoBean> videoList;
		/**
		 * An int, so an absent page count reads 0.
		 */
		public int videoPageCount;
	}

	public class VideoBean {
		public String ccrf_csid;
		public List<SubVideoBean> subVideoList;
	}

	public class SubVideoBean {
		public String ccrf_vid;
		public String ccr_csname;
		public String ccr_uid;
		public String ccr_cs_begin_time;
		public String ccrf_download_orig_url;
		public String ccrf_ccrid;
		public String ccr_csimage;
		public String ccrf_snapshot_url;
		public String create_time;
		public String ccrfid;
		public String ccrf_download_sd_url;
		public String ccrf_initial_size;
		public String ccrf_orig_url;
		/**
		 * Durations and sizes are Strings and need parsing before any arithmetic.
		 */
		public String ccrf_duration;
		public String ccrf_csid;
		public String ccrf_sd_size;
		public String ccrf_sd_url;
		public String ccr_avatar;
		public String ccr_cs_end_time;
	}
}
