/*
 * Reply holder: code plus data listing hot-search keywords, each with an hsid.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class SearchHotListBean {
	public String code;
	public SearchHotListData data;

	public class SearchHotListData {
		public List<SearchHotListItem> lst_hot_search;
	}

	public class SearchHotListItem {
		public String hsid;
		public String keyword;
	}

}
