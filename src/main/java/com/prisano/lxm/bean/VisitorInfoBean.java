/*
 * Holds eight string fields for a visitor profile: name, sex, city_live, time_born, city_born,
 * fileName, imName and relation. It has no nested types.
 */
package com.prisano.lxm.bean;

public class VisitorInfoBean {

	public String name;
	public String sex;
	public String city_live;
	public String time_born;
	public String city_born;
	public String fileName;
	public String imName;
	public String relation;
}
