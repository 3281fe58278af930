package com.prisano.lxm.wheelview;

/**
 * 滚轮滑动监听器
 */
public interface OnWheelChangedListener {
	/**
	 * 滚轮选中值改变
	 * 
	 * @param wheel
	 *            滚轮视图
	 * @param oldValue
	 *            旧的值
	 * @param newValue
	 *            新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
