/*
 * Backs a list of topic items that pages on demand: each row gets a fresh NewTopicItemHolder bound
 * to the activity, and onLoadMore posts the last held item's update_time and returns the next
 * batch, or null when the reply is not S_OK, lacks var, or holds no threads.
 */
package com.prisano.lxm.adapter;

import android.app.Activity;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.SuperBaseAdapter;
import com.prisano.lxm.bean.TopicBean;
import com.prisano.lxm.bean.TopicBean.TopicItem;
import com.prisano.lxm.holder.NewTopicItemHolder;
import com.prisano.lxm.protocol.TopicPostProtocol;

import java.util.List;

public class NewTopicAdapter extends SuperBaseAdapter<TopicItem> {


	private List<TopicItem> mDatas;
	private Activity activity;

	public NewTopicAdapter(List<TopicItem> datas, Activity activity) {
		super(datas);
		this.mDatas = datas;
		this.activity = activity;
	}

	@Override
	protected BaseHolder getItemHolder(int position) {
		return new NewTopicItemHolder(activity);
	}

	@Override
	protected List<TopicItem> onLoadMore() throws Exception {
		// The cursor is the last item held, so mDatas (the same list handed to super) must be
		// non-empty before loading more.
		TopicPostProtocol protocol = new TopicPostProtocol(
				mDatas.get(mDatas.size()-1).update_time);
		TopicBean topicBean = protocol.postToServer();
		if ("S_OK".equals(topicBean.code)&&topicBean.var!=null) {
			if (topicBean.var.lst_topic_thread.size()==0) {
				return null;
			}
			return topicBean.var.lst_topic_thread;
		} else {
			return null;
		}
	}

	@Override
	protected boolean hasLoadMore() {
		
		// Answers yes unconditionally; within this class an exhausted feed shows only as
		// onLoadMore returning null.
		return true;
	}

}
