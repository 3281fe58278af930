/*
 * Response whose var lists cards, each with a batch and a position as ints, plus a card number,
 * title and message.
 */
package com.prisano.lxm.bean;

import java.util.List;

/**
 * 用于接收塔罗的占卜结果的实体类
 */

public class TarotPostBean {

	public String code;
	public TarotPostVar var;
	public String seq;
	public String ts;
	public String msg;

	public class TarotPostVar{
		public List<TarotPostItem> result;
	}
	public class TarotPostItem{
		public String msg;
		public int batch;
		public int position;
		public String card_number;
		public String title;
	}
}
