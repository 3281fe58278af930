/*
 * Reply with a code and a var class that declares no fields.
 */
package com.prisano.lxm.bean;

public class PreferentBean {
	public String code;
	public Var var;

	public class Var {
	}

}
