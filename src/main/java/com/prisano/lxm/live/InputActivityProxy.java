/*
 * Callback that InputActivity invokes with non-empty text when send is tapped.
 */
package com.prisano.lxm.live;

public  interface InputActivityProxy {
	public abstract void onSendMessage(String msg);
}
