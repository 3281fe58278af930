/*
 * Requests past fortune entries filtered by year, month and type and parses them into a
 * FortuneBeforeMWBean. Unlike most requests here it takes its inputs from setDate rather than a
 * constructor, so setDate needs to run before the parameters are built.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.FortuneBeforeMWBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 按年、月、类型获取往期运势
 */
public class FortuneBeforeMWProtocol extends BaseProtocol<FortuneBeforeMWBean> {

	private String year;
	private String month;
	private String type;

	/**
	 * Can be called again to reuse the instance for another period, because getParameters reads
	 * the fields each time. If it is never called, all three values go into the map as null.
	 */
	public void setDate(String year, String month, String type) {
		this.year = year;
		this.month = month;
		this.type = type;
	}

	@Override
	protected String getServerUrl() {
		return "http://app.starapp.example/";
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<>();
		map.put("a", "listWithYearAndMonthAndType");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey",
				PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("year", year);
		map.put("month", month);
		map.put("type", type);
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "fortune/thread";
	}

}
