/*
 * Drives the header of the vote screen: an endlessly looping, auto-sliding banner with one
 * indicator dot per item, plus back and search buttons. initView inflates and binds the header and
 * makes the holder the click handler for both buttons. refreshUI rebuilds the dots, installs a
 * page listener that moves the highlighted dot, sets an adapter with a huge page count, and starts
 * sliding from a middle page. Tapping a banner page opens a screen chosen by the item's jumpType
 * and then reports a statistics event through submit. The VoteFragment passed in supplies the
 * Activity for the back and search actions.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.SearchActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.activity.VoteDetailActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.VoteAdvertiseBean;
import com.prisano.lxm.fragment.VoteFragment;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.AutoSlideViewPager;

import java.lang.ref.WeakReference;
import java.util.List;

public class VoteAdavertiseHolder extends BaseHolder<List<VoteAdvertiseBean.VoteAdvertiseItem>> implements View.OnClickListener {

	/**
	 * Host fragment whose Activity is finished by the back button and starts the search screen.
	 */
	private VoteFragment voteFragment;
	private View view;
	/**
	 * Holds the SubmitStatistical made by the latest submit call; each call replaces it.
	 */
	private SubmitStatistical statistical;

	public VoteAdavertiseHolder(VoteFragment voteFragment) {
		this.voteFragment = voteFragment;
	}

	@Bind(R.id.topic_advertise)
	protected AutoSlideViewPager mViewPager;
	@Bind(R.id.point_container)
	protected LinearLayout mPointContainer;
	@Bind(R.id.return_iv)
	protected LinearLayout return_iv;
	@Bind(R.id.forum_search)
	protected ImageView forum_search;

	@Override
	protected View initView() {
		view = View.inflate(UIUtils.getContext(), R.layout.vote_item_advertise, null);

		ButterKnife.bind(this, view);
		return_iv.setOnClickListener(this);
		forum_search.setOnClickListener(this);

		return view;
	}

	@Override
	protected void refreshUI(final List<VoteAdvertiseBean.VoteAdvertiseItem> data) {

		// 构造指示坐标点
		initPoints(data);

		// 监听当前条目改变,更新小圆点
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// With no items there are no dots, and the modulo below would divide by zero, so
				// the listener returns early.
				if (data.size() == 0) {
					return;
				}

				// Maps the virtual page to an item: page 1203 with 4 items selects dot 3.
				int newPosition = position % data.size(); // 对当前位置和集合长取余取得最新位置

				// 遍历每个圆点,当前位置圆点设置成选中样式,其余的为白色
				for (int i = 0; i < data.size(); i++) {
					View point = mPointContainer.getChildAt(i);
					point.setBackgroundResource(i == newPosition ? R.drawable.shape_point_transparent
							: R.drawable.shape_point_white);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		mViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					default:
						break;
				}

				// Returning false leaves the event unconsumed, so the ViewPager still handles
				// swipes.
				return false;
			}
		});

		// 1. 设置viewpager条目数为极大
		// 2. 设置当前条目为中间位置,从而可以左右滑动
		mViewPager.setAdapter(new PagerAdapter() {

			private VoteAdvertiseBean.VoteAdvertiseItem voteAdvertiseItem;

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				// A non-empty list reports Integer.MAX_VALUE pages so the user can keep swiping in
				// either direction; each page index is folded back onto the list with position %
				// size.
				return data == null || data.size() == 0 ? 0 : Integer.MAX_VALUE;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Pages leave the container here because instantiateItem added them itself.
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {

				View view = View.inflate(UIUtils.getContext(), R.layout.vote_advertise_item, null);

				ImageView iv = (ImageView) view.findViewById(R.id.vote_advertise_iv);
				TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
				TextView subTitle_tv = (TextView) view.findViewById(R.id.subTitle_tv);

				//弱引用来控制ImageView的生命周期
				WeakReference<ImageView> weakReference = new WeakReference<>(iv);
				weakReference.get().setScaleType(ImageView.ScaleType.FIT_XY);
				if (data != null && data.size() != 0) {

					// This field is overwritten for every page built, so the click handler below
					// re-reads its item from data by position instead of relying on the field.
					voteAdvertiseItem = data.get(position % data.size());
					// Blank or whitespace-only image urls skip loading; fit() and RGB_565 decode
					// the bitmap at the view's size with two bytes per pixel.
					if (voteAdvertiseItem.image != null && !TextUtils.isEmpty(voteAdvertiseItem.image.trim())) {

						//防止OOM
						Picasso.with(UIUtils.getContext()).load(voteAdvertiseItem.image).fit()
								.config(Bitmap.Config.RGB_565).into(weakReference.get());

					}

					title_tv.setText(voteAdvertiseItem.title);
					subTitle_tv.setText(voteAdvertiseItem.subTitle);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// jumpType picks the target and each screen receives params. 0 opens
							// WebActivity with the url, 1 opens a topic detail (ttid), 4 an
							// activity detail (aid), 5 an essay detail (eid) and 7 a vote detail
							// (vid); 3 and any other value open nothing. FLAG_ACTIVITY_NEW_TASK
							// lets startActivity run from UIUtils.getContext(), which need not be
							// an Activity.
							if ("0".equals(data.get(position % data.size()).jumpType)) {//跳转至第三方url
								Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
								intent.putExtra("url", data.get(position % data.size()).params);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								UIUtils.getContext().startActivity(intent);

							} else if ("1".equals(data.get(position % data.size()).jumpType)) {//跳转至详情页
								Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
								intent.putExtra("ttid", data.get(position % data.size()).params);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								UIUtils.getContext().startActivity(intent);
							} else if ("3".equals(data.get(position % data.size()).jumpType)) {
								;
							} else if ("4".equals(data.get(position % data.size()).jumpType)) {//活动
								Intent intent = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
								intent.putExtra("aid", data.get(position % data.size()).params);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								UIUtils.getContext().startActivity(intent);
							} else if ("5".equals(data.get(position % data.size()).jumpType)) {//美文
								Intent intent = new Intent(UIUtils.getContext(), EssayDetailActivity.class);
								intent.putExtra("eid", data.get(position % data.size()).params);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								UIUtils.getContext().startActivity(intent);
							} else if ("7".equals(data.get(position % data.size()).jumpType)) {//投票
								Intent intent = new Intent(UIUtils.getContext(), VoteDetailActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("vid", data.get(position % data.size()).params);
								UIUtils.getContext().startActivity(intent);
							}

							// This runs after every branch, so a statistics event is sent for each
							// banner tap, including types that open no screen.
							submit(52, "9b452877-7705-40df-a430-fd163455c6de");


						}
					});
				}


				// 注意点: 容器控件
				container.addView(view);

				// The returned view is the page key that isViewFromObject compares and destroyItem
				// removes.
				return view;
			}
		});

		// Starts at size × 300, a multiple of the list size, so the first item shows first and
		// matches the dot initPoints selects. For example, 4 items give page 1200, and 1200 % 4 =
		// 0.
		mViewPager.setCurrentItem(data.size() * 300); // 把viewpager设置到中间的某一个位置

		// 开始轮播
		mViewPager.startAutoSlide();
	}

	/**
	 * 初始化指示坐标点
	 */
	private void initPoints(List<VoteAdvertiseBean.VoteAdvertiseItem> data) {

		// Clearing first keeps exactly one dot per item when refreshUI is called again with a new
		// list.
		mPointContainer.removeAllViews(); // 把原来的创建的点取消

		for (int i = 0; i < data.size(); i++) {

			// 构造线性布局参数,宽高固定
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) UIUtils.px2dp(15), (int) UIUtils.px2dp(15));

			// Only the gaps between dots get the 10-pixel margin, so the last dot has no trailing
			// space.
			if (i != data.size() - 1) {
				params.rightMargin = 10; // 设置右边距,单位是像素
			}

			// 构造小圆点控件
			View point = new View(UIUtils.getContext());

			if (i == 0) {
				// 默认第一个是选中状态
				point.setBackgroundResource(R.drawable.shape_point_transparent);
			} else {
				// 其余默认为白色
				point.setBackgroundResource(R.drawable.shape_point_white);
			}

			point.setLayoutParams(params); // 把当前的布局参数设置给当前圆点

			mPointContainer.addView(point); // 把point添加进容器中
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_iv:
				voteFragment.getActivity().finish();
				break;
			case R.id.forum_search:
				Intent intent = new Intent(voteFragment.getActivity(), SearchActivity.class);
				voteFragment.getActivity().startActivity(intent);
				break;
		}
	}

	/**
	 * Sends one statistics record for function_id by creating a SubmitStatistical, storing it in
	 * statistical and calling its submit.
	 */
	private void submit(int code,String function_id) {
		statistical = new SubmitStatistical(function_id);
		WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
		weakReference.get().submit();
	}
}
