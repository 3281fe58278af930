package com.prisano.lxm.bean;

/**
 * ClassName:FlashLoveBean
 */
public class FlashLoveBean {
	
	/**
	 * Codes start at 1, unlike EmotionBean, which starts at 0.
	 */
	public int value;//1：非常让你心动  2：有点儿心动   3：表达友谊   4：无感
	public String msg;

}
