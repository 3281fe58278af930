/*
 * Renders one row of a topic detail list: a view-count line, a like button with its like count, up
 * to six liker avatars in a grid, and a panel shown only when astrologer posts exist. initView
 * inflates the layout and binds the fields, then refreshUI fills them from a TopicDetail that it
 * keeps in mData. A like tap is handed to an outside ClickLike, which calls back through
 * OnRefresh. refreshClick then edits mData's record list and like count in place and rebuilds the
 * avatar grid. AvatarAdapter draws each avatar and opens the liker's home page when it is tapped.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.TopicClickLikeListActivity;
import com.prisano.lxm.adapter.TopicDetailAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.TopicDetailBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public class TopicDetailReadersHolder extends BaseHolder<TopicDetailBean.TopicDetail> implements View.OnClickListener {

	@Bind(R.id.item_topic_detail_readers_count)
	protected TextView mTvCount;
	@Bind(R.id.item_topic_detail_readers)
	protected GridView mAvatarContainer;
	@Bind(R.id.tv_like_count)
	TextView tvLikeCount;
	@Bind(R.id.iv_click_like)
	ImageView ivClickLike;
	@Bind(R.id.ll_click_like_detail)
	LinearLayout llClickLikeDetail;
	@Bind(R.id.tv_no_click_like)
	TextView tvNoClickLike;
	@Bind(R.id.tv_no_hot_comment)
	TextView tvNoHotComment;
	@Bind(R.id.rl_master)
	RelativeLayout rlMaster;
	private String views;
	private View view;
	public static final String CLICK_LIKE_TAG = "click_like_tag";
	private ClickLike clickLike;
	private TopicDetailBean.TopicDetail mData;
	private String ttid;
	private AvatarAdapter avatarAdapter;
	private TopicDetailAdapter adapter;

	/**
	 * Implemented outside this class to perform the like or unlike. It receives the button and an
	 * OnRefresh, and calling OnRefresh.refresh is what makes the button clickable again; isCancel
	 * true means a like was removed.
	 */
	public interface ClickLike {
		void operate(ImageView ivClickLike, OnRefresh onRefresh);
	}

	public interface OnRefresh {
		void refresh(boolean isCancel);
	}

	public void setClickLike(ClickLike clickLike) {
		this.clickLike = clickLike;
	}

	/**
	 * views is shown as-is inside the count line, and ttid is passed to the liker list screen.
	 * adapter is the outer list, which is redrawn when the grid holds fewer than two avatars.
	 */
	public TopicDetailReadersHolder(String views, String ttid, TopicDetailAdapter adapter) {
		this.views = views;
		this.ttid = ttid;
		this.adapter = adapter;
	}

	@Override
	protected View initView() {
		view = View.inflate(UIUtils.getContext(), R.layout.item_topic_detail_readers, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void refreshUI(TopicDetailBean.TopicDetail data) {
		mData = data;

		String textStr1 = "<font color=\"#AAAAAA\">已有</font>";
		String textStr2 = "<font color=\"#F2241F\">" + views + "</font>";
		String textStr3 = "<font color=\"#AAAAAA\">位用户看过</font>";
		// The three HTML fragments put the views value in red between two grey segments inside one
		// TextView.
		mTvCount.setText(Html.fromHtml(textStr1 + textStr2 + textStr3));
		// is_like equal to "1" selects one icon, and any other value, null included, selects the
		// other.
		ivClickLike.setImageResource("1".equals(data.is_like) ? R.mipmap.btn_xqxh2 : R.mipmap.btn_xqxh1);
		ivClickLike.setOnClickListener(this);
		tvLikeCount.setText(String.format(UIUtils.getContext().getString(R.string.like_count_format), data.likes));
		// Visibility is reset to the non-empty state first, because a reused holder may still
		// carry the empty state from earlier data.
		mAvatarContainer.setVisibility(View.VISIBLE);
		tvNoClickLike.setVisibility(View.GONE);
		llClickLikeDetail.setVisibility(View.VISIBLE);
		if (data.lst_topic_thread_view_reord.size() == 0) {
			mAvatarContainer.setVisibility(View.GONE);
			tvNoClickLike.setVisibility(View.VISIBLE);
			llClickLikeDetail.setVisibility(View.INVISIBLE);
		} else {
			// At most six avatars are shown: a list of ten is cut by subList(0, 6) to a view of
			// its first six entries.
			if (data.lst_topic_thread_view_reord.size() <= 6) {
				avatarAdapter = new AvatarAdapter(data.lst_topic_thread_view_reord);
			} else {
				avatarAdapter = new AvatarAdapter(data.lst_topic_thread_view_reord.subList(0, 6));
			}
		}

		mAvatarContainer.setAdapter(avatarAdapter);

		// rlMaster is hidden when the topic has no astrologer posts and shown otherwise.
		if (data.lst_astrologer_topic_post.size() == 0) {
			rlMaster.setVisibility(View.GONE);
		} else {
			rlMaster.setVisibility(View.VISIBLE);
		}

		initAva();

		llClickLikeDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UIUtils.getContext(), TopicClickLikeListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("ttid",ttid);
				UIUtils.getContext().startActivity(intent);
			}
		});
	}

	/**
	 * Rebuilds the avatar grid from mData so refreshClick can call it after changing the record
	 * list. It applies the same empty and six-entry rules as refreshUI.
	 */
	private void initAva() {
		if (mData.lst_topic_thread_view_reord.size() == 0) {
			mAvatarContainer.setVisibility(View.GONE);
			tvNoClickLike.setVisibility(View.VISIBLE);
			llClickLikeDetail.setVisibility(View.INVISIBLE);
		} else {
			if (mData.lst_topic_thread_view_reord.size() <= 6) {
				avatarAdapter = new AvatarAdapter(mData.lst_topic_thread_view_reord);
			} else {
				avatarAdapter = new AvatarAdapter(mData.lst_topic_thread_view_reord.subList(0, 6));
			}
		}

		mAvatarContainer.setAdapter(avatarAdapter);
	}

	/**
	 * Mirrors a finished like or unlike in local state without reloading. It builds a record from
	 * the stored uid and avatarUrl, then either removes it, matched by the list's equals on
	 * TopicLikeReord, or inserts it at index 0 so it shows first. It also steps likes by one, so
	 * "12" becomes "13" on a like.
	 */
	private void refreshClick(boolean isCancel) {
		ivClickLike.setClickable(true);
		TopicDetailBean t = new TopicDetailBean();
		TopicDetailBean.TopicLikeReord topicDetailViewRecord = t.new TopicLikeReord();
		topicDetailViewRecord.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
		topicDetailViewRecord.avatar = PreferenceUtils.getString(UIUtils.getContext(), "avatarUrl");
		if (isCancel) {
			mData.lst_topic_thread_view_reord.remove(topicDetailViewRecord);
			mData.likes = String.valueOf((Integer.parseInt(mData.likes) - 1));
			tvLikeCount.setText(String.format(UIUtils.getContext().getString(R.string.like_count_format), mData.likes));
		} else {
			mData.lst_topic_thread_view_reord.add(0, topicDetailViewRecord);
			mData.likes = String.valueOf((Integer.parseInt(mData.likes) + 1));
			tvLikeCount.setText(String.format(UIUtils.getContext().getString(R.string.like_count_format), mData.likes));
		}
		initAva();
		// When the rebuilt grid holds zero or one avatar, the outer TopicDetailAdapter is also
		// told to redraw; with more avatars, only the grid is notified.
		if (avatarAdapter.getCount() < 2) {
			adapter.notifyDataSetChanged();
		}

		avatarAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_click_like:
				// A missing gid or a gid of "6" opens LoginActivity, shows a prompt toast and
				// returns before any like request is made.
				if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
					Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isEnter",true);
					UIUtils.getContext().startActivity(intent);
					ToastUtil.show(UIUtils.getContext(),"亲，请先登录");
					return;
				}
				// The button stays unclickable until refreshClick runs from the OnRefresh
				// callback, which blocks repeat taps while the operation is pending.
				ivClickLike.setClickable(false);
				if (clickLike != null) {
					clickLike.operate(ivClickLike, new OnRefresh() {
						@Override
						public void refresh(boolean isCancel) {
							refreshClick(isCancel);
						}
					});
				}
				break;
		}
	}

	private class ViewHolder {
		CircleImageView mIvAvatar;
	}

	public class AvatarAdapter extends BaseAdapter {
		private List<TopicDetailBean.TopicLikeReord> mDatas;

		public AvatarAdapter(List<TopicDetailBean.TopicLikeReord> datas) {
			this.mDatas = datas;
		}

		@Override
		public int getCount() {
			return mDatas != null ? mDatas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses convertView through its ViewHolder tag. A non-empty avatar address is loaded by
		 * Picasso and an empty one loads the default avatar, both in RGB_565 and fitted to the
		 * view. A null record leaves the reused view's image as it was.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(UIUtils.getContext(), R.layout.gridview_item_readers, null);
				holder = new ViewHolder();
				holder.mIvAvatar = (CircleImageView) convertView.findViewById(R.id.item_avatar_ImageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			WeakReference<CircleImageView> weakReference = new WeakReference<>(holder.mIvAvatar);
			if (mDatas.get(position) != null) {
				String avatar = mDatas.get(position).avatar;
				if (!StringUtil.isEmpty(avatar)) {
					Picasso.with(UIUtils.getContext()).load(mDatas.get(position).avatar).fit()
							.config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren).into(weakReference.get());
				} else{
					Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_touxiang_moren).fit()
							.config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren).into(weakReference.get());
				}
			}

			// A tap opens that liker's CustomerHomeActivity with gid "1" and the record's uid as
			// fuid. position is final, so the listener reads the row it was bound for.
			weakReference.get().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("gid", "1");
					intent.putExtra("fuid", mDatas.get(position).uid);
					UIUtils.getContext().startActivity(intent);
				}
			});

			return convertView;
		}
	}
}
