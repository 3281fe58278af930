/*
 * Lays out a topic detail page: the topic content, a readers row, the astrologer replies, a tip
 * row, then hot replies followed by ordinary replies. setDatas only stores the detail, so the
 * caller refreshes the list afterwards. Every count and type lookup reads the three reply lists of
 * that detail. The readers row forwards like taps to the owning activity, which therefore must be
 * a TopicDetailActivity.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.TopicDetailBean;
import com.prisano.lxm.holder.TopicDetailCommentHolder;
import com.prisano.lxm.holder.TopicDetailCommentTipHolder;
import com.prisano.lxm.holder.TopicDetailContentHolder;
import com.prisano.lxm.holder.TopicDetailHotCommentHolder;
import com.prisano.lxm.holder.TopicDetailReadersHolder;

public class TopicDetailAdapter extends BaseAdapter{

	private static final int TYPE_CONTENT = 0;
	private static final int TYPE_READERS = 1;
	private static final int TYPE_COMMENT = 2;
	private static final int TYPE_HOT_COMMENT = 3;
	private static final int TYPE_COMMENT_TIP = 4;

	private BaseTitledActivity activity;

	private TopicDetailBean.TopicDetail mDatas;
	private String gid;

	public TopicDetailAdapter(BaseTitledActivity activity, String gid) {
		super();
		this.activity = activity;
		this.gid = gid;
	}

	public void setDatas(TopicDetailBean.TopicDetail data) {
		mDatas = data;
	}
	@Override
	public int getCount() {
		// With A astrologer, H hot and P ordinary replies the count is 3 + A + H + P; for A = 1, H
		// = 2 and P = 2 that is 8 rows.
		return mDatas != null ? (3+mDatas.lst_topic_post.size()+mDatas.lst_hot_topic_post.size()+(mDatas.lst_astrologer_topic_post != null && mDatas.lst_astrologer_topic_post.size() > 0 ?  mDatas.lst_astrologer_topic_post.size() :0)) : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		if(convertView == null){

			//根据条目返回条目的类型
			switch(getItemViewType(position)){
				case TYPE_CONTENT:
					holder = new TopicDetailContentHolder(gid, activity);
					holder.setData(mDatas);
					break;
				case TYPE_READERS:
					holder = new TopicDetailReadersHolder(mDatas.views, mDatas.ttid,this);
					holder.setData(mDatas);
					break;
				case TYPE_COMMENT:
					holder = new TopicDetailCommentHolder(activity, mDatas.ttid);
					break;
				case TYPE_HOT_COMMENT:
					holder = new TopicDetailHotCommentHolder(activity, mDatas.ttid);
					break;
				case TYPE_COMMENT_TIP:
					holder = new TopicDetailCommentTipHolder();
					break;
			}
			convertView = holder.getRootView();
			convertView.setTag(holder);
		}else{
			holder = (BaseHolder) convertView.getTag();
		}

		switch(getItemViewType(position)){
			case TYPE_CONTENT:
				holder.setData(mDatas);
				break;
			case TYPE_READERS:
				((TopicDetailReadersHolder)holder).setClickLike(new TopicDetailReadersHolder.ClickLike() {
					@Override
					public void operate(ImageView ivClickLike, TopicDetailReadersHolder.OnRefresh onRefresh) {
						((TopicDetailActivity)activity).clickLike(ivClickLike,onRefresh);
					}
				});
				holder.setData(mDatas);
				break;
			case TYPE_COMMENT:
				// Comment rows start at 3 + A. With A = 1 and H = 2, positions 4 and 5 take hot
				// replies 0 and 1 (4 - 1 - 3 = 0), and 6 and 7 take ordinary replies 0 and 1 (6 -
				// 1 - 2 - 3 = 0). With no hot replies, every comment row indexes the ordinary
				// list.
				if(mDatas.lst_hot_topic_post.size() <= 0 || position >= 3+mDatas.lst_astrologer_topic_post.size()+mDatas.lst_hot_topic_post.size()){
					holder.setData(mDatas.lst_topic_post.get(position-mDatas.lst_astrologer_topic_post.size()-mDatas.lst_hot_topic_post.size()-3));
				}else{
					holder.setData(mDatas.lst_hot_topic_post.get(position-mDatas.lst_astrologer_topic_post.size()-3));
				}
				break;
			case TYPE_HOT_COMMENT:
				// Astrologer replies begin at position 2.
				holder.setData(mDatas.lst_astrologer_topic_post.get(position-2));
				break;
			case TYPE_COMMENT_TIP:
				holder.setData(mDatas);
				break;
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	@Override
	public int getItemViewType(int position) {

		// Order: 0 is the content, 1 the readers, 2..1+A the astrologer replies, 2+A the tip, and
		// every later position a comment row; with A = 0 the tip sits at 2.
		return position == 0 ? TYPE_CONTENT :
				position == 1 ? TYPE_READERS : 
					(mDatas.lst_astrologer_topic_post.size() > 0 && position <= 1+mDatas.lst_astrologer_topic_post.size()) ? TYPE_HOT_COMMENT :
						position == 2+mDatas.lst_astrologer_topic_post.size() ? TYPE_COMMENT_TIP : TYPE_COMMENT;
	}
}
