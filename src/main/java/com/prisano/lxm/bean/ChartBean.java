/*
 * Models a chart response: code plus a var payload whose astrolog section holds two parallel
 * views, livepan_orig built from the Item classes and livepan from the slimmer classes. Each view
 * lists sign positions, planet positions and house cusps, and only livepan adds phases. All nested
 * classes are non-static inner classes, so building one by hand needs an enclosing ChartBean
 * instance, as in chart.new Livepan().
 */
package com.prisano.lxm.bean;

import java.util.List;

public class ChartBean {
	public String code;
	public ChartData var;

	public class ChartData {
		public Astrolog astrolog;
	}

	public class Astrolog {
		public LivepanOrig livepan_orig;
		public Livepan livepan;

	}

	public class LivepanOrig {
		public List<StarsiteLocationItem> starsite_location;
		public List<PlanetLocationItem> planet_location;
		public List<HouseLocationItem> house_location;

	}

	public class Livepan {
		public List<StarsiteLocation> starsite_location;
		public List<PlanetLocation> planet_location;
		public List<HouseLocation> house_location;
		public List<PhasesItem> phases;
	}

	/**
	 * Here degree and cent are strings, while PlanetLocation keeps degree as a float, so moving
	 * values between the two views needs parsing.
	 */
	public class PlanetLocationItem { // star
		public String name;
		public String degree;
		public String cent;
		public String starsite; // starsite ：星座
		public String house;
	}

	public class PlanetLocation {
		public String name; // Mercury
		public float degree; // 15.5
		public String starsite; // Sagittarius
		public String house;
	}

	public class HouseLocationItem { // house
		public String starsite; // starsite ：宫头星座
		public float degree; // degree ：宫头度数
		public String cent; // cent ：宫头中心度数
	}

	public class HouseLocation {
		public String starsite; // starsite ：宫头星座
		public float degree; // degree ：宫头度数
	}

	public class StarsiteLocationItem { // cos
		public String name; // name：星座名
		public float degree; // degree： 该星座边界起始度数
		public int cent; // cent：该星座中心点度数
	}

	public class StarsiteLocation {
		public String name; // name：星座名
		public float degree; // degree： 该星座边界起始度数
	}

	/**
	 * Each numbered flag pairs with the message field of the same number; a flag that is never set
	 * stays false.
	 */
	public class PhasesItem {
		public String planet_base_name;
		public String planet_dest_name;
		public float planet_base_degree;
		public float planet_dest_degree;
		public boolean P0;
		public String P0MSG;
		public boolean P60;
		public String P60MSG;
		public boolean P90;
		public String P90MSG;
		public boolean P120;
		public String P120MSG;
		public boolean P180;
		public String P180MSG;
	}
}
