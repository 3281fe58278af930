/*
 * Fills the header of a fortune post detail with the thread's title, author avatar, name and level
 * icon, formatted time, and two blocks of content text, each with an image. initView inflates the
 * layout and binds the fields, and refreshUI loads every value from the FortuneThread it is given.
 * Images load through Picasso, and the avatar and both content images fall back to placeholder
 * drawables on error.
 */
package com.prisano.lxm.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.FortuneDetailBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;

public class FortuneDetailHeadHolder extends BaseHolder<FortuneDetailBean.FortuneThread> {
	
	@Bind(R.id.listview_header_fortune_details_title_TextView)
	protected TextView mTitleTv;
	@Bind(R.id.listview_header_fortune_details_user_avatar_ImageView)
	protected CircleImageView mAvatarImageView;
	@Bind(R.id.item_fortune_user_name_TextView)
	protected TextView mUserNameTextView;
	@Bind(R.id.item_fortune_user_lv_ImageView)
	protected ImageView mUserlvImageView;
	@Bind(R.id.item_fortune_user_release_time_TextView)
	protected TextView mTime_TextView;
	@Bind(R.id.listview_header_fortune_details_content_first_TextView)
	protected TextView mFirstContentTv;
	@Bind(R.id.listview_header_fortune_details_content_first_ImageView)
	protected ImageView mFirstIv;
	@Bind(R.id.listview_header_fortune_details_content_second_TextView)
	protected TextView mSecondContentTv;
	@Bind(R.id.listview_header_fortune_details_content_second_ImageView)
	protected ImageView mSecondIv;
	private FortuneDetailBean.FortuneThread data;
	
	private View view;
	@Override
	protected View initView() {
		// Fields can be bound only after inflation, because they are looked up within this view.
		view = View.inflate(UIUtils.getContext(), R.layout.item_fortune_detail_head, null);
		ButterKnife.bind(this, view);
		
		return view;
	}
	/**刷新UI*/
	@Override
	protected void refreshUI(FortuneDetailBean.FortuneThread data) {
		
		this.data = data;
		
		mTitleTv.setText(data.title);
		
		WeakReference<CircleImageView> avatarIvWeakReference = new WeakReference<>(mAvatarImageView);
		// A failed avatar load shows the default avatar image.
		Picasso.with(UIUtils.getContext()).load(data.avatar).error(R.mipmap.icon_touxiang_moren).into(avatarIvWeakReference.get());
		
		mUserNameTextView.setText(data.username);
		
		
		// The level icon has no error image, so a failed load leaves the view without it.
		Picasso.with(UIUtils.getContext()).load(data.user_group_logo).into(mUserlvImageView);
		
		// update_time is shown using the yyyy-MM-dd HH:mm pattern passed to TimeUtils.
		mTime_TextView.setText(TimeUtils.formatDisplayTime(data.update_time, "yyyy-MM-dd HH:mm"));
		
		mFirstContentTv.setText(data.content);

		WeakReference<ImageView> firstIvWeakReference = new WeakReference<>(mFirstIv);
		Picasso.with(UIUtils.getContext()).load(data.image_1).error(R.mipmap.default_bg).into(firstIvWeakReference.get());
		
		
		
		mSecondContentTv.setText(data.content_2);

		WeakReference<ImageView> secondIvWeakReference = new WeakReference<>(mSecondIv);
		// Picasso rejects an empty path string but accepts null, which leaves the view without a
		// request. An empty image_2 is therefore passed as null.
		Picasso.with(UIUtils.getContext()).load(TextUtils.isEmpty(data.image_2) ? null : data.image_2).error(R.mipmap.default_bg).into(secondIvWeakReference.get());
		
	}

}
