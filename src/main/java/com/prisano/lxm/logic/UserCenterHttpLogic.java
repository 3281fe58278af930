/*
 * Declares a BaseLogic subclass that holds only a log tag and sends no requests.
 */
package com.prisano.lxm.logic;

public class UserCenterHttpLogic extends BaseLogic {
	static private String LOG_TAG = "UserCenterHttpLogic:";
}
