package com.prisano.lxm.bean;

/**
 * ClassName:EmotionBean
 */
public class EmotionBean {
	
	public String msg1;
	public String msg2;
	/**
	 * Only codes 0 to 3 have a listed meaning; other ints are not covered.
	 */
	public int value;// 0:心情不佳  1：略感不顺  2：心情平稳   3：万事大吉
}
