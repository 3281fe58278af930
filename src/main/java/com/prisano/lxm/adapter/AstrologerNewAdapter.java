/*
 * Fills a list with a detail header row built from the service bean, then a fixed question-header
 * row, then one row for each question-and-answer entry held in memory. The constructor loads five
 * entries through initData, and nothing else in the class changes the list, so the list has seven
 * rows. getView picks a holder by row type and binds it to the header bean, an empty string or a
 * list entry.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AstrologerQuestion;
import com.prisano.lxm.bean.AstrologerQuestionBean;
import com.prisano.lxm.bean.AstrologerServiceBean;
import com.prisano.lxm.holder.AstrologerDetailHeadHolder;
import com.prisano.lxm.holder.AstrologerQuestionDescHolder;
import com.prisano.lxm.holder.QuestionHeadHolder;

import java.util.ArrayList;
import java.util.List;

public class AstrologerNewAdapter extends BaseAdapter {
	
	/**
	 * BaseAdapter uses these ids to index its recycled views, so they must lie from 0 to
	 * getViewTypeCount() - 1; the values 0, 1 and 2 match the count of 3.
	 */
	private static final int TYPE_QUESTION_HEAD = 1;
	private static final int TYPE_HEAD = 0;
	private static final int TYPE_QUESTION = 2;
	private AstrologerServiceBean.VarBean bean;
	private List<AstrologerQuestionBean> list;
	private AstrologerQuestion questionBean;

	public AstrologerNewAdapter(AstrologerServiceBean.VarBean varBean) {
		this.bean = varBean;
		list = new ArrayList<AstrologerQuestionBean>();
		initData();
	}

	@Override
	public int getCount() {
		// The two extra rows are the detail header at position 0 and the question header at
		// position 1; with the five entries from initData this gives 7.
		return list.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Every position after 1 is a question row.
		int type = TYPE_QUESTION;
		if(position == 0) {
			type = TYPE_HEAD;
		}else if(position == 1) {
			type = TYPE_QUESTION_HEAD;
		}
		return type;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		// With no recycled view, a holder for the row type builds the row and is stored as its
		// tag; a recycled view already carries a holder of the same type, because views are
		// recycled by view type.
		if(convertView == null) {
			switch (getItemViewType(position)) {
			case TYPE_HEAD:
				holder = new AstrologerDetailHeadHolder();
				break;
				
			case TYPE_QUESTION:
				holder = new AstrologerQuestionDescHolder();
				break;
				
			case TYPE_QUESTION_HEAD:
				holder = new QuestionHeadHolder();
				break;
			}
			convertView = holder.getRootView();
			convertView.setTag(holder);
		}else {
			holder= (BaseHolder) convertView.getTag();
		}
		switch (getItemViewType(position)) {
		case TYPE_HEAD:
			holder.setData(bean);
			break;
			
		case TYPE_QUESTION:
			// Question rows start at position 2, so position 2 shows list index 0 and position 6
			// shows index 4.
			holder.setData(list.get(position-2));
			break;
			
		case TYPE_QUESTION_HEAD:
			// The question header gets an empty string rather than a bean.
			holder.setData("");
			break;
		}
		return convertView;
	}
	
	/**
	 * Builds the five fixed entries in display order; it runs once, from the constructor, before
	 * any row can be bound.
	 */
	private void initData() {
		AstrologerQuestionBean bean = new AstrologerQuestionBean();
		bean.question = "1、出生时间准确度对结果的影响？";
		bean.answer = "准确的出生时间很关键，出生时间准确度越高，结果越准确。上升星座每隔4分钟上升点就要在黄道上移动一度，一个小时就移动半个星座。若恰好行星在宫位的分界处，那行星所在的宫位就发生改变，而对此的解释也大大不同。";
		list.add(bean);
		bean = new AstrologerQuestionBean();
		bean.question = "2、不清楚自己具体的出生时辰怎么办？";
		bean.answer = "可找老师做生时较正，事先需填写个人相关资料提交给老师，共分为二部份，一为描术个人信息如：身高、体重、肤色、健康（说明具体位置）、和父母兄弟姐妹、学习及职业情况等；二为事件档案：重要的搬迁时间、工作变动的时间地位、重要恋爱或婚姻的关键时间、重大事故或受伤部位时间、亲人密友去世时等。";
		list.add(bean);
		bean = new AstrologerQuestionBean();
		bean.question = "3、占星和塔罗的区别？应该如何选择？";
		bean.answer = "可以看个人提出的问题来给予建议选择，塔罗牌是针对半年或一年“特定问题”做解答，占星比较针对个人的人生规划，而不单是特定事件或特定对象。塔罗牌或是占星，目的都是向人们提出适当的建议，试图帮助问卜者解决问题。";
		list.add(bean);
		bean = new AstrologerQuestionBean();
		bean.question = "4、我要选择哪个老师比较好？";
		bean.answer = "我们的占星师和塔罗师都有着专业资质证书以及许多案例经验的专业老师，您可以针对个人提出的问题参考老师的专业领域进行选择。";
		list.add(bean);
		bean = new AstrologerQuestionBean();
		bean.question = "5、我要找这个老师占卜，要怎么做？\n （下单和咨询的流程）";
		bean.answer = "为寻求答案--选择老师--填写信息下单--客服联系--老师一对一咨询--解答问题\n（过程有什么问题都可以寻找漫漫咨询哦）";
		list.add(bean);
	}
}
