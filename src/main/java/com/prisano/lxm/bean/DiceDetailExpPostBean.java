/*
 * Request body of starsite, planet and house strings; the response types house as an int instead.
 */
package com.prisano.lxm.bean;

public class DiceDetailExpPostBean {

	public String app;
	public String tk;
	public String ver;
	public DiceDetailExpBody body;
	public String ts;
	public String seq;
	public String uid;

	public class DiceDetailExpBody {
		public String starsite;
		public String planet;
		public String house;

	}
}
