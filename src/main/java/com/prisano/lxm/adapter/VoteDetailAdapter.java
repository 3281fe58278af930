/*
 * Lays out a vote detail page as a ListView with the vote content first. If there are no new
 * comments, a single placeholder row follows; otherwise optional hot comments and then new
 * comments follow, each group under its own header row. getCount and getItemViewType encode the
 * same position layout, and getView relies on both to pick a holder and the index into
 * hotCommentList or newCommentList. The content holder also receives this adapter and vid, and
 * comment holders receive the activity and vid.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.VoteDetailBean;
import com.prisano.lxm.holder.VoteDetailCommentHolder;
import com.prisano.lxm.holder.VoteDetailContentHolder;
import com.prisano.lxm.holder.VoteDetailHotestHolder;
import com.prisano.lxm.holder.VoteDetailNewestHolder;
import com.prisano.lxm.holder.VoteDetailNewestTextedHolder;

public class VoteDetailAdapter extends BaseAdapter {

	private static final int TYPE_CONTENT = 0;
	private static final int TYPE_NEWEST = 1;
	private static final int TYPE_NEWEST_TEXTED = 2;
	private static final int TYPE_COMMENT = 3;
	private static final int TYPE_HOTEST = 4;

	private VoteDetailBean.VoteDetailVar mDatas;
	private BaseDetailActivity activity;
	private String vid;

	public VoteDetailAdapter(VoteDetailBean.VoteDetailVar voteDetailVar, BaseDetailActivity BaseDetailActivity, String vid) {
		this.vid=vid;
		mDatas = voteDetailVar;
		activity = BaseDetailActivity;
	}

	@Override
	public int getCount() {
		// With no new comments the page is just the content row plus one TYPE_NEWEST_TEXTED row,
		// and hot comments are not shown. For example, 2 hot and 3 new give 3 + 2 + 3 = 8 rows:
		// content, hot header, 2 hot, new header, 3 new.
		if (mDatas.newCommentList.size() == 0) {
			return 2;
		} else if (mDatas.hotCommentList.size() == 0) {
			return mDatas.newCommentList.size() + 2;
		} else {
			return 3 + mDatas.hotCommentList.size() + mDatas.newCommentList.size();
		}
	}


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		BaseHolder holder = null;
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case TYPE_CONTENT:
				holder = new VoteDetailContentHolder(activity,this,vid);
				break;
			case TYPE_NEWEST:
				holder = new VoteDetailNewestHolder();
				break;
			case TYPE_NEWEST_TEXTED:
				holder = new VoteDetailNewestTextedHolder();
				break;
			case TYPE_COMMENT:
				holder = new VoteDetailCommentHolder(activity,vid);
				break;
			case TYPE_HOTEST:
				holder = new VoteDetailHotestHolder();
				break;

			default:
				break;
			}
			convertView = holder.getRootView();
			convertView.setTag(holder);
		} else {
			holder = (BaseHolder) convertView.getTag();
		}

		// Header and placeholder rows fall to default and get no data; only content and comment
		// rows are bound.
		switch (getItemViewType(position)) {
		case TYPE_CONTENT:
			holder.setData(mDatas);
			break;
		
		case TYPE_COMMENT:
			// Without hot comments, new comments start at position 2, so position p shows
			// newCommentList[p - 2]; the last one, at size + 1, gets setLineInvislible(true).
			if (mDatas.hotCommentList.size() == 0) {
				holder.setData(mDatas.newCommentList.get(position - 2));

				if (position == mDatas.newCommentList.size() + 1) {
                    ((VoteDetailCommentHolder)holder).setLineInvislible(true);
				}
				else {
					((VoteDetailCommentHolder)holder).setLineInvislible(false);
				}
			} else {
				// Positions 2 to hot size + 1 are hot comments. After the new-comment header at
				// hot size + 2, position p maps to newCommentList[p - 3 - hot size]. With 2 hot
				// comments, position 5 gives newCommentList[0], and the last row, 7, is flagged.
				if (position >= 2 && position < mDatas.hotCommentList.size() + 2) {
					holder.setData(mDatas.hotCommentList.get(position - 2));
					// Each branch sets the flag both ways because a recycled holder may still
					// carry the value from its previous row.
					if (position == mDatas.hotCommentList.size() + 1) {
						((VoteDetailCommentHolder)holder).setLineInvislible(true);
					} else {
						((VoteDetailCommentHolder)holder).setLineInvislible(false);
					}
				} else {
					holder.setData(mDatas.newCommentList.get(position - 3 - mDatas.hotCommentList.size()));
					if (position == getCount() - 1) {
						((VoteDetailCommentHolder)holder).setLineInvislible(true);
					} else {
						((VoteDetailCommentHolder)holder).setLineInvislible(false);
					}
				}
			}
			break;
		default:
			break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {

		if (mDatas.newCommentList.size() == 0) {
			if (position == 0) {
				return TYPE_CONTENT;
			} else {
				return TYPE_NEWEST_TEXTED;
			}
		} else if (mDatas.hotCommentList.size() == 0) {
			if (position == 0) {
				return TYPE_CONTENT;
			} else {
				if (position == 1) {
					return TYPE_NEWEST;
				} else {
					return TYPE_COMMENT;
				}
			}
		} else {
			if (position == 0) {
				return TYPE_CONTENT;
			} else if (position == 1) {
				return TYPE_HOTEST;
			} else if (position > 1 && position < mDatas.hotCommentList.size() + 2) {
				return TYPE_COMMENT;
			} else if (position == mDatas.hotCommentList.size() + 2) {
				return TYPE_NEWEST;
			} else {
				return TYPE_COMMENT;
			}
		}

	}

	@Override
	public int getViewTypeCount() {
		// Must cover the type ids 0..4 that getItemViewType returns.
		return 5;
	}

}
