/*
 * Serializable holder for a question plus a house, planet and cos entry, each with resId, name and
 * mark; each inner instance also serializes its enclosing Dice.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;

public class Dice implements Serializable {
	public House house;
	public Planet planet;
	public Cos cos;
	public String question;

	public class House implements Serializable {
		public int resId;
		public String name;
		public String mark;
	}

	public class Planet implements Serializable {
		public int resId;
		public String name;
		public String mark;
	}

	public class Cos implements Serializable {
		public int resId;
		public String name;
		public String mark;
	}
}
