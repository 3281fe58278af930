/*
 * Response whose var pairs each of planet, starsite and house with a message; house is an int,
 * while the others are strings.
 */
package com.prisano.lxm.bean;

public class DiceDetailExpBean {

	public String code;
	public String msg;
	public String ts;
	public String seq;
	public DiceDetailExpVar var;

	public class DiceDetailExpVar {
		public String planet;
		public String planet_name;
		public String planet_msg;
		public String starsite;
		public String starsite_name;
		public String starsite_msg;
		public int house;
		public String house_msg;

	}

}
