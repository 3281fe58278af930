/*
 * Holds an int status and a result with address text, a city code, structured address parts,
 * coordinates and raw POI lists.
 */
package com.prisano.lxm.bean;

import java.util.ArrayList;

public class LocationBean {

	public int status;
	public Result result;

	public class Result {
		public String sematic_description;// 位置语义化的结果描述
		public String business;//商圈/获得该地理位置所在的商圈信息.如 "人民广场，淮海中路"
		public int cityCode;
		public AddressComponent addressComponent;
		public Location location;
		/**
		 * Raw ArrayList types, so the elements are untyped and callers must cast them.
		 */
		public ArrayList pois;
		public ArrayList poiRegions;
		public String formatted_address;
	}

	public class Location {
		/**
		 * Latitude and longitude are kept as strings and must be parsed before any arithmetic.
		 */
		public String lat;// 纬度
		public String lng;// 经度
	}

	public class AddressComponent {
		public String street_number;// 门牌号
		public String country;// 国家
		public int country_code;
		public String province;// 省
		public String city;// 城市
		public String district;// 区
		public String direction;// 方向
		public String street;// 街道
		public String distance;// 距离
		public String adcode;// 行政区划代码

	}
}
