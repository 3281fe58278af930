/*
 * Reply holder: code plus data listing past search records, each with srid and keyword;
 * SearchRecordAdapter displays items of this type.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class SearchRecordBean {

	public String code;
	public SearchRecordData data;

	public class SearchRecordData {
		public List<SearchRecordItem> lst_search_record;
	}

	public class SearchRecordItem {
		public String srid;
		public String keyword;
	}
}
