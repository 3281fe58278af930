package com.prisano.lxm.wheelview;

/**
 * 滚轮数据适配器接口
 */
public interface WheelAdapter {
	/**
	 * 获取数据条目
	 *
	 * @return 数据条目数
	 */
	public int getItemsCount();

	/**
	 * Returns the text shown for the item at index.
	 */
	public String getItem(int index);

	/**
	 * 获取条目的最大宽度
	 *
	 * @return maximum character length
	 */
	public int getMaximumLength();

	public String getCurrentId(int index);
}
