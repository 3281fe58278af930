/*
 * Feeds a vote list with one advertisement header row followed by one row per VoteItem. The row
 * type for an item is chosen from how many options it has, and each type has its own
 * VoteItemHolder class built with that option count and the VoteFragment. Items arrive through
 * setData after construction; until then mDatas is null and getCount reports an empty list.
 * getView creates a holder or reuses the one in the row's tag, then rebinds it to the
 * advertisement list or to mDatas[position - 1].
 */
package com.prisano.lxm.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.VoteAdvertiseBean;
import com.prisano.lxm.bean.VoteBean;
import com.prisano.lxm.fragment.GroupFragment;
import com.prisano.lxm.fragment.VoteFragment;
import com.prisano.lxm.holder.VoteAdavertiseHolder;
import com.prisano.lxm.holder.VoteItemHolder1;
import com.prisano.lxm.holder.VoteItemHolder2;
import com.prisano.lxm.holder.VoteItemHolder3;
import com.prisano.lxm.holder.VoteItemHolder4;
import com.prisano.lxm.holder.VoteItemHolder5;

import java.util.List;

public class VoteAdapter extends BaseAdapter {

	/**
	 * These values double as view type ids, so they must stay within 0..5 to match
	 * getViewTypeCount.
	 */
	private static final int TYPE_HEAD = 0;

	private static final int TYPE_ITEM1 = 1;

	private static final int TYPE_ITEM2 = 2;
	
	private static final int TYPE_ITEM3 = 3;

	private static final int TYPE_ITEM4 = 4;
	
	private static final int TYPE_ITEM5 = 5;

	public List<VoteBean.VoteItem> mDatas;
	private Activity activity;

	private List<VoteAdvertiseBean.VoteAdvertiseItem> advertiseItemList;
	
	private GroupFragment groupFragment;
	private FragmentManager manager;
	private VoteFragment voteFragment;
	
	public VoteAdapter(List<VoteAdvertiseBean.VoteAdvertiseItem> advertiseItems,VoteFragment fragment) {
		advertiseItemList = advertiseItems;
		this.groupFragment=groupFragment;
		this.manager=manager;
		voteFragment=fragment;
	}

	@Override
	public int getCount() {
		// The list is empty until setData supplies data. After that there is one extra row for the
		// header, so 3 items give 4 rows, and an empty list still gives 1 header row.
		return mDatas != null ? mDatas.size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the header and has no item.
		return position > 0 ? mDatas.get(position - 1) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseHolder holder = null;
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case TYPE_HEAD:
				holder = new VoteAdavertiseHolder(voteFragment);
				break;
			case TYPE_ITEM1:
				// The option count passed in is that of the item first shown by this row view; a
				// recycled view keeps its holder and only gets setData.
				holder = new VoteItemHolder1(mDatas.get(position-1).voteOptionsList.size(),voteFragment);
				break;
			case TYPE_ITEM2:
				holder = new VoteItemHolder2(mDatas.get(position-1).voteOptionsList.size(),voteFragment);
				break;
			case TYPE_ITEM3:
				holder = new VoteItemHolder3(mDatas.get(position-1).voteOptionsList.size(),voteFragment);
				break;
			case TYPE_ITEM4:
				holder = new VoteItemHolder4(mDatas.get(position-1).voteOptionsList.size(),voteFragment);
				break;
			case TYPE_ITEM5:
				holder = new VoteItemHolder5(mDatas.get(position-1).voteOptionsList.size(),voteFragment);
				break;
			default:
				break;
			}

			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder) convertView.getTag();
		}
		switch (getItemViewType(position)) {
		case TYPE_HEAD:
			holder.setData(advertiseItemList);
			break;
		case TYPE_ITEM1:
			holder.setData(mDatas.get(position - 1));
			break;
		case TYPE_ITEM2:
			holder.setData(mDatas.get(position - 1));
			break;
		case TYPE_ITEM3:
			holder.setData(mDatas.get(position - 1));
			break;
		case TYPE_ITEM4:
			holder.setData(mDatas.get(position - 1));
			break;
		case TYPE_ITEM5:
			holder.setData(mDatas.get(position - 1));
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public int getItemViewType(int position) {

		if (position == 0) {
			return TYPE_HEAD;
		}
		// 按投票选项个数选择条目类型
		if(mDatas.get(position-1).voteOptionsList.size()==2){
			return TYPE_ITEM1;
		}else if(mDatas.get(position-1).voteOptionsList.size()==3){
			return TYPE_ITEM2;
		}else if(mDatas.get(position-1).voteOptionsList.size()==4){
			return TYPE_ITEM3;
		}else if(mDatas.get(position-1).voteOptionsList.size()==5){
			return TYPE_ITEM4;
		}else{
			return TYPE_ITEM5;
		}
	}

	/**
	 * Only swaps the list reference and does not refresh the adapter itself; the list is read
	 * again on every getCount and getView call.
	 */
	public void setData(List<VoteBean.VoteItem> mDatas) {
		this.mDatas=mDatas;
		
	}


}
