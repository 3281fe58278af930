package com.prisano.lxm.bean;

import java.io.Serializable;

/**
 * 配对天机神算接口返回
 */
public class LoveMstchingBean implements Serializable {

	public String code;
	public String msg;
	public String seq;
	public String ts;
	public VarBean var;

	/**
	 * These inner classes are non-static, so serializing them also writes the enclosing bean. That
	 * works only because LoveMstchingBean also implements Serializable.
	 */
	public class VarBean implements Serializable{
		public FateResultBean fateResult;
	}

	public class FateResultBean implements Serializable{
		/**
		 * This is a long here, unlike the String create_time in LoveFutureResultItem.
		 */
		public long create_time;
		public String wuid1;
		public String attitude1;
		public String attitude2;
		public String role1; // 	配对问答页面中 你的角色内容
		public String role2; // 	配对问答页面中 对方的角色内容

		public String flashlove;
		public String emotion;
		public String match_msg; // 摘要信息
		public String match_rate; // 相亲比 ---配对结果页面
		public String problem; // 内容---配对结果页面---根据后台传回来的什么类型  显示对应的情感
		public String love_view_point_1; // 你的情感观点
		public String love_view_point_2; // 他的情感观点
		public String result_value; // promise is 命中注定  king is 最强王者 sheep is 绵羊一枚  sun is 太阳的 盟友
		public String wuid2;
		public String afrid; // 配对id
	}
}
