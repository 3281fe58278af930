/*
 * Request made of envelope fields only; its body class declares no fields.
 */
package com.prisano.lxm.bean;

public class DiceQuestionInBean {

	public String app;
	public String tk;
	public String ver;
	public DiceQuestionBody body;
	public String ts;
	public String seq;
	public String uid;

	public class DiceQuestionBody {

	}
}
